package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout recyc_item_puzzle, written in the shape that the data binding compiler gives.
 */
public abstract class RecycItemPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.ProgressBar loadingView;

  @NonNull
  public final com.bravotra.puzzlemodel.view.CircleImageView puzzleView;

  @NonNull
  public final android.view.View selectedMarker;

  @NonNull
  public final android.view.View unselectedMarker;

  protected RecycItemPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, android.widget.ProgressBar loadingView, com.bravotra.puzzlemodel.view.CircleImageView puzzleView, android.view.View selectedMarker, android.view.View unselectedMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingView = loadingView;
    this.puzzleView = puzzleView;
    this.selectedMarker = selectedMarker;
    this.unselectedMarker = unselectedMarker;
  }
}

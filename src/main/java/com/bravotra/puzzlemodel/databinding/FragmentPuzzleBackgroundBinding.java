package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_puzzle_background, written in the shape that the data binding compiler gives.
 */
public abstract class FragmentPuzzleBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @Bindable
  protected com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment mFragment;

  protected FragmentPuzzleBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setFragment(@Nullable com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment fragment);

  @Nullable
  public com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment getFragment() {
    return mFragment;
  }
}

package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_puzzle_model_color_bg, written in the shape that the data binding compiler gives.
 */
public abstract class ItemPuzzleModelColorBgBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View colorView;

  @NonNull
  public final android.view.View selectView;

  protected ItemPuzzleModelColorBgBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View colorView, android.view.View selectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
    this.selectView = selectView;
  }
}

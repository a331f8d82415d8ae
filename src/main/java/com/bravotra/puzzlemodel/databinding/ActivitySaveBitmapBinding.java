package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_save_bitmap, written in the shape that the data binding compiler gives.
 */
public abstract class ActivitySaveBitmapBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the bindings array. It is the only view this layout
   * exposes.
   */
  @NonNull
  public final com.bravotra.puzzlemodel.view.DragScaleView dragScaleView;

  protected ActivitySaveBitmapBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bravotra.puzzlemodel.view.DragScaleView dragScaleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragScaleView = dragScaleView;
  }
}

package com.bravotra.cutterman.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout recycler_cutter_man_show, written in the shape that the data binding compiler gives.
 */
public abstract class RecyclerCutterManShowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  /**
   * image is slot 1 of the mapped bindings, and the layout takes no variables.
   */
  protected RecyclerCutterManShowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}

/*
 * Exposes a list item's ImageView and its index TextView as final fields, filled once by the
 * subclass constructor from the mapped view array. The layout declares no variables.
 */
package com.bravotra.cutterman.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout recycler_cutter_man_item, written in the shape that the data binding compiler gives.
 */
public abstract class RecyclerCutterManItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.TextView index;

  protected RecyclerCutterManItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, android.widget.TextView index) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.index = index;
  }
}

/*
 * Exposes the preview screen's two RecyclerViews as fields, set once by the subclass constructor
 * from the mapped view array. The layout takes no variables, so there is nothing to set or read
 * back.
 */
package com.bravotra.cutterman.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_preview, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemRecycler;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView showRecycler;

  protected ActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView itemRecycler, androidx.recyclerview.widget.RecyclerView showRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRecycler = itemRecycler;
    this.showRecycler = showRecycler;
  }
}

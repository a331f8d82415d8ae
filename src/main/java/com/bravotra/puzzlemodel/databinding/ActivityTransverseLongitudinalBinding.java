/*
 * Base binding for activity_transverse_longitudinal. It exposes five id-bearing views as final
 * fields plus one bindable click listener. The subclass implements setClickListener;
 * getClickListener only returns the stored field that the subclass writes.
 */
package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_transverse_longitudinal, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityTransverseLongitudinalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout albumLayout;

  @NonNull
  public final com.bravotra.puzzlemodel.view.ColorPicker colorPicker;

  @NonNull
  public final android.widget.FrameLayout flContent;

  @NonNull
  public final android.widget.LinearLayout puzzleLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setClickListener runs. The subclass writes it and reads it in executeBindings.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * Stores the views in the order given; the subclass passes bindings slots 1–5 in this same
   * order.
   */
  protected ActivityTransverseLongitudinalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout albumLayout, com.bravotra.puzzlemodel.view.ColorPicker colorPicker, android.widget.FrameLayout flContent, android.widget.LinearLayout puzzleLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumLayout = albumLayout;
    this.colorPicker = colorPicker;
    this.flContent = flContent;
    this.puzzleLayout = puzzleLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Implementations store the listener, raise its dirty bit and request a rebind so the view that
   * receives clicks gets updated.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

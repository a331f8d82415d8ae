/*
 * Holds the cutter screen's views that code reaches by field: the CutterManImageView and four text
 * items. It also holds the click listener given to the layout. The subclass constructor fills the
 * views once. The subclass also supplies setClickListener, which stores mClickListener and queues
 * a rebind, and getClickListener reads that same field back.
 */
package com.bravotra.cutterman.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_cutter_man, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityCutterManBinding extends ViewDataBinding {
  @NonNull
  public final com.bravotra.cutterman.view.CutterManImageView imageCutterMan;

  @NonNull
  public final android.widget.TextView relayoutItem3;

  @NonNull
  public final android.widget.TextView relayoutItem4;

  @NonNull
  public final android.widget.TextView relayoutItem6;

  @NonNull
  public final android.widget.TextView relayoutItem9;

  /**
   * Null until setClickListener is called, and the first bind still runs, so a null listener is
   * what the bound views receive if none has been given yet.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ActivityCutterManBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bravotra.cutterman.view.CutterManImageView imageCutterMan, android.widget.TextView relayoutItem3, android.widget.TextView relayoutItem4, android.widget.TextView relayoutItem6, android.widget.TextView relayoutItem9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCutterMan = imageCutterMan;
    this.relayoutItem3 = relayoutItem3;
    this.relayoutItem4 = relayoutItem4;
    this.relayoutItem6 = relayoutItem6;
    this.relayoutItem9 = relayoutItem9;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

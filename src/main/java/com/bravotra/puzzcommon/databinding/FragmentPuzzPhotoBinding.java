/*
 * Exposes the photo-pick fragment's btnNext, rvPhotos and tvTips as fields, and carries the click
 * listener the layout binds. The subclass constructor fills the views once. The subclass setter
 * stores mOnClickListener and queues a rebind, after which the listener reaches btnNext.
 */
package com.bravotra.puzzcommon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_puzz_photo, written in the shape that the data binding compiler gives.
 */
public abstract class FragmentPuzzPhotoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnNext;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPhotos;

  @NonNull
  public final android.widget.TextView tvTips;

  /**
   * Null until setOnClickListener is called; getOnClickListener returns exactly this field.
   */
  @Bindable
  protected android.view.View.OnClickListener mOnClickListener;

  protected FragmentPuzzPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnNext, androidx.recyclerview.widget.RecyclerView rvPhotos, android.widget.TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.rvPhotos = rvPhotos;
    this.tvTips = tvTips;
  }

  public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

  @Nullable
  public android.view.View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}

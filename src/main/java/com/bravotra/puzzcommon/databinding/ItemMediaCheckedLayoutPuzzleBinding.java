/*
 * Exposes a checked-media item's avatar ImageView, the FrameLayout contrlaytdelete, and the
 * tvDelete and tvTypePosition text views as final fields. The subclass constructor fills them once
 * from the mapped view array, in that order. The layout declares no variables, so nothing is bound
 * through setVariable.
 */
package com.bravotra.puzzcommon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_media_checked_layout_puzzle, written in the shape that the data binding compiler gives.
 */
public abstract class ItemMediaCheckedLayoutPuzzleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.FrameLayout contrlaytdelete;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvTypePosition;

  protected ItemMediaCheckedLayoutPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatar, android.widget.FrameLayout contrlaytdelete, android.widget.TextView tvDelete, android.widget.TextView tvTypePosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.contrlaytdelete = contrlaytdelete;
    this.tvDelete = tvDelete;
    this.tvTypePosition = tvTypePosition;
  }
}

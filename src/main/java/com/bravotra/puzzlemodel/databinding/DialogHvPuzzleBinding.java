/*
 * Base binding for dialog_hv_puzzle. It exposes a CropImageView and a CircleImageView as final
 * fields, plus a bindable click listener that the subclass writes and applies to other views in
 * the layout.
 */
package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout dialog_hv_puzzle, written in the shape that the data binding compiler gives.
 */
public abstract class DialogHvPuzzleBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the subclass's bindings array.
   */
  @NonNull
  public final com.bravotra.puzzlemodel.view.CropImageView imgDialogHvView;

  @NonNull
  public final com.bravotra.puzzlemodel.view.CircleImageView partImageView;

  /**
   * Null until setClickListener runs.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected DialogHvPuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bravotra.puzzlemodel.view.CropImageView imgDialogHvView, com.bravotra.puzzlemodel.view.CircleImageView partImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDialogHvView = imgDialogHvView;
    this.partImageView = partImageView;
  }

  /**
   * The subclass stores the listener, raises its dirty bit and requests a rebind.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

/*
 * Holds the five id-bearing views of activity_pic_size_modify as final fields: a TextView, two
 * EditText fields and two ImageView fields. The subclass constructor hands them in once and they
 * are never reassigned.
 */
package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_pic_size_modify, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityPicSizeModifyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnExport;

  @NonNull
  public final android.widget.EditText etHeight;

  @NonNull
  public final android.widget.EditText etWidth;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivImage;

  /**
   * Passes the binding component, root and local field count up to ViewDataBinding, then stores
   * the views in the order the subclass casts them from slots 1–5.
   */
  protected ActivityPicSizeModifyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnExport, android.widget.EditText etHeight, android.widget.EditText etWidth, android.widget.ImageView ivBack, android.widget.ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExport = btnExport;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
  }
}

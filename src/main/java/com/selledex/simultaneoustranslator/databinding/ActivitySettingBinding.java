/*
 * Declares the views and the one bindable variable of the settings layout: the list, the version
 * text and a click listener. The view fields are set once in the constructor. setClickListener is
 * abstract; ActivitySettingBindingImpl implements it by storing the listener, marking it dirty and
 * asking for a rebind, while getClickListener only reads the stored value.
 */
package com.selledex.simultaneoustranslator.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_setting, written in the shape that the data binding compiler gives.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvVersion;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvVersion = tvVersion;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

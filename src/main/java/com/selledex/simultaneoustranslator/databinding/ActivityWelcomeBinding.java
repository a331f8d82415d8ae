package com.selledex.simultaneoustranslator.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_welcome, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  /**
   * The subclass passes slot 0 of the bindings here, which is the layout's root.
   */
  @NonNull
  public final android.widget.FrameLayout splashContainer;

  /**
   * No variables and no observed fields, so nothing else is stored.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashContainer = splashContainer;
  }
}

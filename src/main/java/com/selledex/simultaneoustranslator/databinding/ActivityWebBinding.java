/*
 * Holds the three views of the web screen (the back icon, the title text and MyWebView) as final
 * fields set once in the constructor. The binding has no variables, so it only gives typed access
 * to these views.
 */
package com.selledex.simultaneoustranslator.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_web, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.selledex.simultaneoustranslator.view.MyWebView webView;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backButton, android.widget.TextView tvTitle, com.selledex.simultaneoustranslator.view.MyWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }
}

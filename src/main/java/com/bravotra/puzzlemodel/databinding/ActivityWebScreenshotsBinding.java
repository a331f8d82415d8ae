/*
 * Base binding for activity_web_screenshots. It exposes a TextView title and a custom web view as
 * final fields, plus a bindable click listener that the subclass writes and applies.
 */
package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_web_screenshots, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityWebScreenshotsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleView;

  /**
   * This is the view found under the web_screenshots id. The layout must declare this exact type
   * there, or the cast in the subclass fails.
   */
  @NonNull
  public final com.selledex.simultaneoustranslator.view.MyWebView webScreenshots;

  /**
   * Null until setClickListener runs.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * The view order matches slots 1 and 2 in the subclass.
   */
  protected ActivityWebScreenshotsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleView, com.selledex.simultaneoustranslator.view.MyWebView webScreenshots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.webScreenshots = webScreenshots;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

/*
 * Base binding for activity_web_page_puzzle. It exposes the et_url EditText and a bindable click
 * listener that the subclass sets and applies.
 */
package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_web_page_puzzle, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityWebPagePuzzleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etUrl;

  /**
   * Null until setClickListener runs; the subclass reads it in executeBindings.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ActivityWebPagePuzzleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUrl = etUrl;
  }

  /**
   * Implemented by the subclass, which also raises a dirty bit and requests a rebind.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }
}

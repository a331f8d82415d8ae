/*
 * Builds the web screen's binding: it finds the back icon, the title and the web view by id and
 * casts them into the base class fields. It has no variables: setVariable accepts none, and
 * executeBindings only clears the dirty flag, so a rebind changes no view. mDirtyFlags, guarded by
 * the instance lock, only records whether a rebind is pending.
 */
package com.selledex.simultaneoustranslator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityWebBindingImpl extends ActivityWebBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.weidu.psimageedit.R.id.back_button, 1);
    sViewsWithIds.put(com.weidu.psimageedit.R.id.tv_title, 2);
    sViewsWithIds.put(com.weidu.psimageedit.R.id.web_view, 3);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots. The ids in sViewsWithIds fill slots 1 to 3, which the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (com.selledex.simultaneoustranslator.view.MyWebView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, telling the caller that no variable of that id exists here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

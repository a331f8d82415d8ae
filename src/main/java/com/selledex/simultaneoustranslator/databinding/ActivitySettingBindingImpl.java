/*
 * Binds the settings layout: it finds the list, the version text and the return icon by id, and
 * puts the click listener on the return icon whenever a rebind runs with pending changes.
 * mDirtyFlags holds the pending changes under the instance lock: bit 0x1 means the listener was
 * replaced, and bit 0x2 means everything must be redone. setClickListener and invalidateAll set
 * bits and request a rebind. executeBindings takes and clears the flags in one locked step, then
 * applies the listener.
 */
package com.selledex.simultaneoustranslator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots in the array that mapBindings fills; the slot numbers match the casts
    // in the private constructor.
    sViewsWithIds.put(com.weidu.psimageedit.R.id.recycler_view, 1);
    sViewsWithIds.put(com.weidu.psimageedit.R.id.tv_version, 2);
    sViewsWithIds.put(com.weidu.psimageedit.R.id.image_return, 3);
  }

  @NonNull
  private final View mboundView3;

  /**
   * Starts as all ones, but the constructor's call to invalidateAll narrows it to 0x2 before any
   * rebind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.TextView) bindings[2]);
    this.mboundView3 = (View) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (com.bravotra.puzzcommon.BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bravotra.puzzcommon.BR.clickListener);
    super.requestRebind();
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
    android.view.View.OnClickListener clickListener = mClickListener;
    // Either bit triggers the assignment. The first pass after construction (flags 0x2) therefore
    // sets the listener, which stays null until setClickListener is called.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView3.setOnClickListener(clickListener);
    }
  }
}

/*
 * Finds the preview layout's two RecyclerViews and gives them to the base class; nothing is bound
 * to data. setVariable returns false for every id, and field changes never ask for a rebind.
 * executeBindings only clears the dirty bits, so hasPendingBindings turns false once a bind has
 * run.
 */
package com.bravotra.cutterman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityPreviewBindingImpl extends ActivityPreviewBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.cutterman.R.id.item_recycler, 1);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.show_recycler, 2);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: index 0 is the root's, and 1 and 2 hold the two recyclers named in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the only flag the binding uses. It makes hasPendingBindings report true until
      // executeBindings runs.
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

/*
 * Binds a layout with no named views and no variables. The constructor maps only the root, tags it
 * and queues one bind, which does nothing but clear the dirty bits. setVariable refuses every id,
 * and field changes never ask for a rebind.
 */
package com.bravotra.puzzcommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityPuzzlePhotoBindingImpl extends ActivityPuzzlePhotoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The map is left empty, so mapBindings records no child views.
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPuzzlePhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, index 0 for the root. The array is not used afterward, since the base constructor
    // takes no views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private ActivityPuzzlePhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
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

/*
 * Finds the checked-media item's four views and gives them to the base class; no data is bound.
 * setVariable refuses every id, and onFieldChange always answers false. The one bind queued by the
 * constructor only clears the dirty bits.
 */
package com.bravotra.puzzcommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemMediaCheckedLayoutPuzzleBindingImpl extends ItemMediaCheckedLayoutPuzzleBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 must match the cast order in the private constructor. Index 2 is cast to
    // FrameLayout, so pairing it with a text view's id would fail with ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.avatar, 1);
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.contrlaytdelete, 2);
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.tv_delete, 3);
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.tv_type_position, 4);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemMediaCheckedLayoutPuzzleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, one more than the highest index above, since 0 is the root's.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ItemMediaCheckedLayoutPuzzleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.FrameLayout) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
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

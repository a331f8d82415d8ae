/*
 * Finds a list item's image and index views and gives them to the base class in that order; no
 * data is bound. setVariable refuses every id and onFieldChange always answers false. The one
 * pending bind, queued by the constructor, only clears the dirty bits.
 */
package com.bravotra.cutterman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RecyclerCutterManItemBindingImpl extends RecyclerCutterManItemBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.cutterman.R.id.image, 1);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.index, 2);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public RecyclerCutterManItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root's, 1 is the image and 2 is the index text, matching the casts in
    // the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private RecyclerCutterManItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit only keeps hasPendingBindings true until the queued bind clears it.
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

/*
 * Concrete binding for activity_pic_size_modify. It finds the five id-bearing views through
 * mapBindings and passes them to the parent. The layout has no variables, so setVariable accepts
 * none and executeBindings only clears the dirty flags.
 */
package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityPicSizeModifyBindingImpl extends ActivityPicSizeModifyBinding {

  /**
   * Maps view id to slot in the bindings array. Slots 1–5 must line up with the casts in the
   * private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.btn_export, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.et_height, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.et_width, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.iv_back, 4);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.iv_image, 5);
  }

  /**
   * All bits stay set until the constructor's invalidateAll narrows them to 0x1, so the binding
   * reports pending work from the start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPicSizeModifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has six slots so that index 5, the highest slot in sViewsWithIds, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityPicSizeModifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[2], (android.widget.EditText) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5]);
    // Marks the root view with this binding before the first pass is queued.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the only flag for this layout; it just records that a pass is due.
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
    // No variables are declared, so every id is refused with false.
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
      // Flags are read and cleared in one locked step, so an invalidateAll on another thread is
      // not lost between the read and the clear.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}

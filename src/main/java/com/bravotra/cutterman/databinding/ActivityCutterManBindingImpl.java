/*
 * Binds the cutter screen's layout to one click listener, shared by every clickable item,
 * including two views that have no public field. The constructor maps the view tree into an array,
 * gives the named views to the base class, keeps the other two itself and marks everything dirty.
 * setClickListener and invalidateAll each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and, if any is set, pushes the
 * current listener to all six views.
 */
package com.bravotra.cutterman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityCutterManBindingImpl extends ActivityCutterManBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Gives each view id its slot in the bindings array. Index 0 is the root's slot, so the slots
    // run from 1 to 7 and the array needs 8 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.cutterman.R.id.image_cutter_man, 1);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.relayout_cutter_man_item_3, 2);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.relayout_cutter_man_item_4, 3);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.relayout_cutter_man_item_6, 4);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.relayout_cutter_man_item_9, 5);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.img_cutter_man_vertical, 6);
    sViewsWithIds.put(com.bravotra.cutterman.R.id.img_cutter_man_horizontal, 7);
  }

  @NonNull
  private final View mboundView6;

  @NonNull
  private final View mboundView7;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it at once with 0x2.
   * Bit 0x1 marks a new listener and 0x2 a full refresh.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCutterManBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityCutterManBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.bravotra.cutterman.view.CutterManImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
    this.mboundView6 = (View) bindings[6];
    this.mboundView7 = (View) bindings[7];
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
    if (com.bravotra.cutterman.BindingIds.clickListener == variableId) {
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
    notifyPropertyChanged(com.bravotra.cutterman.BindingIds.clickListener);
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
    // The 0x3 mask covers both the listener bit and the full-refresh bit. So the first bind after
    // construction also runs this block, and each view is given whatever listener is current, null
    // included.
    if ((dirtyFlags & 0x3L) != 0) {
      this.relayoutItem9.setOnClickListener(clickListener);
      this.relayoutItem6.setOnClickListener(clickListener);
      this.relayoutItem4.setOnClickListener(clickListener);
      this.relayoutItem3.setOnClickListener(clickListener);
      this.mboundView6.setOnClickListener(clickListener);
      this.mboundView7.setOnClickListener(clickListener);
    }
  }
}

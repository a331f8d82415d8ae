/*
 * Concrete binding for activity_transverse_longitudinal. Besides the five views passed to the
 * parent, it keeps the img_puzzle_cancel view from slot 6 as mboundView6, the only view whose
 * state it sets. setClickListener raises bit 0x1 and invalidateAll sets bit 0x2. executeBindings
 * applies the listener to mboundView6 when either bit is set.
 */
package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityTransverseLongitudinalBindingImpl extends ActivityTransverseLongitudinalBinding {

  /**
   * Slots 1–6. Slot 6 has no public field and is kept privately.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.album_layout, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.color_picker, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.fl_content, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.puzzle_layout, 4);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.recycler_view, 5);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.img_puzzle_cancel, 6);
  }

  /**
   * Receives the click listener in executeBindings.
   */
  @NonNull
  private final View mboundView6;

  /**
   * All bits stay set until invalidateAll in the constructor replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityTransverseLongitudinalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has seven slots so that index 6 fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityTransverseLongitudinalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (com.bravotra.puzzlemodel.view.ColorPicker) bindings[2], (android.widget.FrameLayout) bindings[3], (android.widget.LinearLayout) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5]);
    this.mboundView6 = (View) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 stands for a full rebind. It is kept apart from the listener bit 0x1, and
      // executeBindings tests both.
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
    // Returns true only for the clickListener id. The cast throws ClassCastException if a
    // non-listener object is passed under that id.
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
    // The field is written before the flag is raised, so the pass this schedules reads the new
    // listener.
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property observers are told of the change first, then executeBindings is scheduled.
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
    // The listener is read after the flags are taken and outside the lock.
    android.view.View.OnClickListener clickListener = mClickListener;
    // 0x3 covers both the listener bit and the full-rebind bit. Right after construction the flags
    // are 0x2, so the listener is still applied, and it is null if none was set.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView6.setOnClickListener(clickListener);
    }
  }
}

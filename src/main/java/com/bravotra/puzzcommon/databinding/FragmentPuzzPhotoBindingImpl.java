/*
 * Puts the fragment's click listener on its btnNext view. setVariable accepts only
 * BR.onClickListener and routes it to setOnClickListener, which stores the listener, sets dirty
 * bit 0x1, notifies observers of that property and queues a rebind. executeBindings swaps the
 * dirty bits out under the lock and applies the listener when either bit of 0x3 is set. rvPhotos
 * and tvTips are only exposed, never bound.
 */
package com.bravotra.puzzcommon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentPuzzPhotoBindingImpl extends FragmentPuzzPhotoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.btn_next_photo, 1);
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.rv_photos, 2);
    sViewsWithIds.put(com.bravotra.puzzcommon.R.id.tv_tips, 3);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPuzzPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root's, and 1 to 3 hold the views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentPuzzPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (android.widget.TextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-refresh bit. Together with 0x1 from the setter it makes up the 0x3 mask
      // tested in executeBindings, so a refresh reapplies the listener even if it never changed.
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
    if (com.bravotra.puzzcommon.BR.onClickListener == variableId) {
      // A value that is not a View.OnClickListener fails this cast with ClassCastException, while
      // null passes and clears the listener.
      setOnClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bravotra.puzzcommon.BR.onClickListener);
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
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    if ((dirtyFlags & 0x3L) != 0) {
      this.btnNext.setOnClickListener(onClickListener);
    }
  }
}

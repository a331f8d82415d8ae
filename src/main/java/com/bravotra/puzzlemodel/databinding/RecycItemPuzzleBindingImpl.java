package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class RecycItemPuzzleBindingImpl extends RecycItemPuzzleBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.loading_view, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.puzzle_view, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.selected_marker, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.unselected_marker, 4);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public RecycItemPuzzleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private RecycItemPuzzleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0], (android.widget.ProgressBar) bindings[1], (com.bravotra.puzzlemodel.view.CircleImageView) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4]);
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

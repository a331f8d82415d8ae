package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentPuzzleBackgroundBindingImpl extends FragmentPuzzleBackgroundBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.recycler_view, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.img_background_close, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.iv_color_picker, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.img_background_ok, 4);
  }

  @NonNull
  private final View mboundView2;

  @NonNull
  private final View mboundView3;

  @NonNull
  private final View mboundView4;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPuzzleBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private FragmentPuzzleBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.mboundView2 = (View) bindings[2];
    this.mboundView3 = (View) bindings[3];
    this.mboundView4 = (View) bindings[4];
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
    if (com.bravotra.puzzcommon.BR.fragment == variableId) {
      setFragment((com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bravotra.puzzcommon.BR.fragment);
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
    com.bravotra.puzzlemodel.transverselongitudinal.fragment.BackgroundFragment fragment = mFragment;
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView2.setOnClickListener(fragment);
      this.mboundView3.setOnClickListener(fragment);
      this.mboundView4.setOnClickListener(fragment);
    }
  }
}

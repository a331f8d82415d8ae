package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentPuzzleModelBorderBindingImpl extends FragmentPuzzleModelBorderBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.tab_border_inside, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.tab_border_outside, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.tab_border_round, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.seek_bar, 4);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.img_border_close, 5);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.img_border_ok, 6);
  }

  @NonNull
  private final View mboundView5;

  @NonNull
  private final View mboundView6;

  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentPuzzleModelBorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentPuzzleModelBorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.RadioButton) bindings[1], (android.widget.RadioButton) bindings[2], (android.widget.RadioButton) bindings[3], (android.widget.SeekBar) bindings[4]);
    this.mboundView5 = (View) bindings[5];
    this.mboundView6 = (View) bindings[6];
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
      setFragment((com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment fragment) {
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
    com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment fragment = mFragment;
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView5.setOnClickListener(fragment);
      this.mboundView6.setOnClickListener(fragment);
      this.insideTab.setOnClickListener(fragment);
      this.outsideTab.setOnClickListener(fragment);
      this.roundTab.setOnClickListener(fragment);
    }
  }
}

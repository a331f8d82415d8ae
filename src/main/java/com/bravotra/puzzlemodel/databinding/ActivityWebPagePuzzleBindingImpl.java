/*
 * Concrete binding for activity_web_page_puzzle. It passes et_url to the parent and keeps the
 * views in slots 2–6 privately. All five of those views share the single click listener, so a
 * listener that must react differently per view has to tell them apart itself. setClickListener
 * raises bit 0x1 and invalidateAll sets 0x2; when either is set, executeBindings reapplies the
 * listener to all five.
 */
package com.bravotra.puzzlemodel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityWebPagePuzzleBindingImpl extends ActivityWebPagePuzzleBinding {

  /**
   * Slot 1 goes to the parent; slots 2–6 go to mboundView2 through mboundView6. These numbers must
   * match the casts in the private constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.et_url, 1);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.txt_www, 2);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.txt_com, 3);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.txt_http, 4);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.txt_https, 5);
    sViewsWithIds.put(com.bravotra.puzzlemodel.R.id.btn_next_photo, 6);
  }

  /**
   * mboundView2 through mboundView6 come from slots 2–6, and each receives the shared click
   * listener.
   */
  @NonNull
  private final View mboundView2;

  @NonNull
  private final View mboundView3;

  @NonNull
  private final View mboundView4;

  @NonNull
  private final View mboundView5;

  @NonNull
  private final View mboundView6;

  /**
   * All bits stay set until invalidateAll narrows them to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityWebPagePuzzleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has seven slots so that index 6 fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityWebPagePuzzleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.EditText) bindings[1]);
    this.mboundView2 = (View) bindings[2];
    this.mboundView3 = (View) bindings[3];
    this.mboundView4 = (View) bindings[4];
    this.mboundView5 = (View) bindings[5];
    this.mboundView6 = (View) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is the full-rebind bit; executeBindings tests it together with the listener bit.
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
    // Only the clickListener id is accepted. Any other id returns false and changes nothing.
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
    // The field is stored before the flag is raised, so the pass this schedules reads the new
    // value.
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers hear of the change before the rebind is scheduled.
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
    android.view.View.OnClickListener clickListener = mClickListener;
    // 0x3 is both bits together. A new listener sets 0x1 and invalidateAll sets 0x2; either one
    // updates all five views. A null listener is applied the same way.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView2.setOnClickListener(clickListener);
      this.mboundView3.setOnClickListener(clickListener);
      this.mboundView4.setOnClickListener(clickListener);
      this.mboundView5.setOnClickListener(clickListener);
      this.mboundView6.setOnClickListener(clickListener);
    }
  }
}

package com.bravotra.puzzlemodel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_puzzle_model_border, written in the shape that the data binding compiler gives.
 */
public abstract class FragmentPuzzleModelBorderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RadioButton insideTab;

  @NonNull
  public final android.widget.RadioButton outsideTab;

  @NonNull
  public final android.widget.RadioButton roundTab;

  @NonNull
  public final android.widget.SeekBar seekBar;

  @Bindable
  protected com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment mFragment;

  protected FragmentPuzzleModelBorderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton insideTab, android.widget.RadioButton outsideTab, android.widget.RadioButton roundTab, android.widget.SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insideTab = insideTab;
    this.outsideTab = outsideTab;
    this.roundTab = roundTab;
    this.seekBar = seekBar;
  }

  public abstract void setFragment(@Nullable com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment fragment);

  @Nullable
  public com.bravotra.puzzlemodel.transverselongitudinal.fragment.BorderFragment getFragment() {
    return mFragment;
  }
}

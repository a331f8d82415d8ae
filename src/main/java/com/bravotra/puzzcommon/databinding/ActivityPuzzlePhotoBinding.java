package com.bravotra.puzzcommon.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_puzzle_photo, written in the shape that the data binding compiler gives.
 */
public abstract class ActivityPuzzlePhotoBinding extends ViewDataBinding {
  /**
   * There are no views with ids and no variables, so only the root is held.
   */
  protected ActivityPuzzlePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

package com.bravotra.puzzcommon;

/**
 * The binding variable ids that the layouts of puzzcommon, puzzlemodel and the app use, in the order
 * that the data binding compiler gives them (cutterman keeps its own in BindingIds).
 */
public class BR {
  /**
   * An id of 0 tells property listeners that every property changed.
   */
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int fragment = 2;

  public static final int onClickListener = 3;
}

package com.bravotra.cutterman;

/**
 * Collection of binding id integers.
 */
public class BindingIds {
    /**
     * Must stay equal to the "clickListener" entry in InnerBrLookup, which is 1.
     */
    public static final int clickListener;

    static {
        clickListener = 1;
    }
}

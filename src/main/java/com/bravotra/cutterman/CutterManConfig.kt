/*
 * Holds one shared, mutable list of bitmaps that the preview screen displays and exports.
 */
package com.bravotra.cutterman

import android.graphics.Bitmap

object CutterManConfig {
    var bitmaps = ArrayList<Bitmap>()
}

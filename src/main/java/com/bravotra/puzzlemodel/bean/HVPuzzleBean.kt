/*
 * Per-image state for the strip puzzle: path, size, corner radius, rotation, selection flag, and a
 * crop rectangle whose default spans 0 to 1 on both axes.
 */
package com.bravotra.puzzlemodel.bean

import android.graphics.RectF

data class HVPuzzleBean(var imagePath: String = "",
                        var imgWidth: Float = 270f,
                        var imgHeight: Float = 180f,
                        var imgRound: Int = 0,
                        var rotation: Int = -1,
                        var isSelected: Boolean = false,
                        var rectf: RectF = RectF(0f, 0f, 1f, 1f))

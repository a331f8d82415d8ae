/*
 * Holds a background colour string and a selection flag; equality and hashing use both fields, so
 * two entries with the same colour differ when only their selection differs.
 */
package com.bravotra.puzzlemodel.bean

class ColorBgBean(var color: String = "#ffffffff",
                  var isSelected: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorBgBean) return false

        if (color != other.color) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        // The Boolean is folded in as 1 or 0 using the usual 31-multiplier combine.
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ColorBgBean(color=$color, isselect=$isSelected)"
    }
}

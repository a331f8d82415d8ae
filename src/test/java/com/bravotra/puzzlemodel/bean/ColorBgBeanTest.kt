/*
 * Checks that ColorBgBean instances are equal, and so collapse into one in a set, only when both
 * the colour string and the selected flag match.
 */
package com.bravotra.puzzlemodel.bean

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ColorBgBeanTest {

    @Test
    fun equalByColourAndSelection() {
        assertEquals(1, setOf(ColorBgBean("#ff000000", true), ColorBgBean("#ff000000", true)).size)
        assertNotEquals(ColorBgBean("#ff000000", true), ColorBgBean("#ff000000", false))
        assertNotEquals(ColorBgBean("#ff000000"), ColorBgBean("#ffffffff"))
    }
}

/*
 * Checks that ClickUtils debounces clicks with one last-click time shared by all views. A click
 * within 300 ms of the last accepted click, on any view, is dropped. The fixture zeroes that field
 * by reflection before and after each test, so a click from one test cannot make the next test's
 * first click look too soon.
 */
package com.bravotra.puzzcommon.util

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClickUtilsTest {

    // ClickUtils keeps the last click time (real clock) for the whole process
    @Before
    @After
    fun forgetLastClick() = ClickUtils::class.java.getDeclaredField("lastClickTime").run {
        isAccessible = true
        setLong(ClickUtils, 0L)
    }

    @Test
    fun clickWithin300msOfAnyDebouncedViewIsDropped() {
        val clicks = mutableListOf<View>()
        val (first, second) = List(2) { View(RuntimeEnvironment.getApplication()) }
        ClickUtils.setDebouncedClickListener(first) { clicks += it }
        ClickUtils.setDebouncedClickListener(second) { clicks += it }
        first.performClick()
        second.performClick() // the time is shared by every view
        // Timeline from the first accepted click at 0 ms: the second view's click at about 0 ms
        // and the first view's at about 200 ms are dropped. The click at about 350 ms is accepted,
        // so dropped clicks do not refresh the stored time; had they done so, 350 would be only
        // 150 after 200.
        Thread.sleep(200)
        first.performClick()
        assertEquals(listOf(first), clicks)
        Thread.sleep(150)
        second.performClick()
        assertEquals(listOf(first, second), clicks)
    }
}

/*
 * Checks ClickThrottle.allow against the real clock.
 */
package com.selledex.simultaneoustranslator.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ClickThrottleTest {

    // ClickThrottle keeps the last allowed time (real clock) for the whole process
    @Before
    @After
    fun forgetLastClick() = ClickThrottle::class.java.getDeclaredField("lastTimeMillis").run {
        isAccessible = true
        setLong(ClickThrottle, 0L)
    }

    @Test
    fun allowsOneCallPer500ms() {
        val allowed = mutableListOf(ClickThrottle.allow(), ClickThrottle.allow())
        Thread.sleep(300)
        allowed += ClickThrottle.allow()
        Thread.sleep(250)
        allowed += ClickThrottle.allow()
        // The calls come at about 0, 0, 300 and 550 ms; the fourth passes although only 250 ms
        // followed the third, so the window runs from the last allowed call.
        assertEquals(listOf(true, false, false, true), allowed)
    }
}

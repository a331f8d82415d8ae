/*
 * Rate-limits actions: allow returns true only when more than 500 ms separate the call from the
 * last accepted one.
 */
package com.selledex.simultaneoustranslator.util

import kotlin.math.abs

object ClickThrottle {

    private var lastTimeMillis = 0L

    private const val intervalMillis = 500

    fun allow(): Boolean {
        val curTimeMillis = System.currentTimeMillis()
        return if (abs(curTimeMillis - lastTimeMillis) > intervalMillis) {
            lastTimeMillis = curTimeMillis
            true
        } else {
            false
        }
    }
}

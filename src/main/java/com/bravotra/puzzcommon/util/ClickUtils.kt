/*
 * Debounces clicks: a click reaches the listener only if more than 300 ms have passed since the
 * last accepted click, and all views that use this object share that one timestamp.
 */
package com.bravotra.puzzcommon.util

import android.view.View

object ClickUtils {
    private var lastClickTime: Long = 0L

    private fun clickIfNotRapid(listener: View.OnClickListener?, view: View, v: View) {
        val currentTime = System.currentTimeMillis()

        // 判断点击事件是否过于频繁
        if (currentTime - lastClickTime > 300 || currentTime - lastClickTime < 0) {
            lastClickTime = currentTime
            listener?.onClick(view)  // 如果监听器不为null, 执行点击事件
        }
    }

    fun setDebouncedClickListener(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener { v ->
            clickIfNotRapid(listener, view, v)
        }
    }
}

/*
 * A WebView for layout inflation whose context is adjusted before the WebView superclass receives
 * it, because getFixedContext runs inside the super-constructor argument.
 */
package com.selledex.simultaneoustranslator.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class MyWebView(context: Context, attrs: AttributeSet) : WebView(getFixedContext(context), attrs) {
    companion object {
        // Below API 23 the context is wrapped with a fresh Configuration
        private fun getFixedContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // The derived context resolves resources against a default-valued Configuration
                // rather than the caller's.
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }
}

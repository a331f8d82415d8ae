/*
 * Checks that SpannableLinkBuilder joins plain text and links into one Spanned, giving each link a
 * ClickableSpan that runs its own callback and a colour span, and that it enables tapping on the
 * view.
 */
package com.selledex.simultaneoustranslator.util

import android.graphics.Color
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannableLinkBuilderTest {

    @Test
    fun linksAreColouredClickableSpansAmongPlainText() {
        val clicked = mutableListOf<String>()
        val view = TextView(RuntimeEnvironment.getApplication())
        // The first link gives no colour and gets Color.BLUE.
        SpannableLinkBuilder.create().append("Read ").appendLink("terms") { clicked += "terms" }
            .append(" and ").appendLink("policy", Color.RED) { clicked += "policy" }.append(".")
            .applyTo(view)

        assertTrue(view.movementMethod is LinkMovementMethod)
        val text = view.text as Spanned
        assertEquals("Read terms and policy.", text.toString())
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(listOf("terms", "policy"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        val colours = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // "Read " is 5 characters, so terms starts at 5, and "Read terms and " is 15, so policy
        // starts at 15.
        assertEquals(listOf(5 to Color.BLUE, 15 to Color.RED), colours.map { text.getSpanStart(it) to it.foregroundColor })
        // Clicking in reverse shows that each span runs its own callback rather than a shared one
        // in sequence.
        links.reversed().forEach { it.onClick(view) }
        assertEquals(listOf("policy", "terms"), clicked)
    }
}

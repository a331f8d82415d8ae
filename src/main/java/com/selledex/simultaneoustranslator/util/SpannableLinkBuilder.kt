/*
 * Builds text in which chosen pieces are clickable links, then installs it on a TextView. Calls
 * chain on one SpannableStringBuilder: plain append and appendLink add pieces in call order, and
 * applyTo sets LinkMovementMethod so the ClickableSpans actually receive taps.
 */
package com.selledex.simultaneoustranslator.util

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

class SpannableLinkBuilder {

    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence): SpannableLinkBuilder {
        builder.append(text)
        return this
    }

    fun appendLink(
        linkText: CharSequence,
        linkColor: Int? = null,
        linkClickListener: (() -> Unit)? = null
    ): SpannableLinkBuilder {
        val linkSpannableString = SpannableString(linkText)
        val linkClickSpan = LinkClickSpan(linkClickListener)
        // Exclusive at both ends, so text appended later never joins the clickable range.
        linkSpannableString.setSpan(linkClickSpan, 0, linkSpannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A null linkColor falls back to Color.BLUE.
        linkSpannableString.setSpan(ForegroundColorSpan(linkColor ?: Color.BLUE), 0, linkSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(linkSpannableString)
        return this
    }

    fun applyTo(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
    }

    /**
     * With a null callback the link still shows, but tapping it does nothing.
     */
    private class LinkClickSpan(private val callback: (() -> Unit)?) : ClickableSpan() {

        override fun onClick(widget: View) {
            callback?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Turns off the default underline, so links stand out by color alone.
            ds.isUnderlineText = false
        }
    }

    companion object {

        fun create(): SpannableLinkBuilder {
            return SpannableLinkBuilder()
        }
    }
}

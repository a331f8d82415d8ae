/*
 * Robolectric tests of the consent flow on the welcome screen. With no stored consent, a dialog
 * that can't be cancelled appears. Agreeing stores consent and opens the home 500 ms later,
 * disagreeing closes at once without opening anything, and the dialog's two links open the
 * agreement and policy pages. A launch after consent skips the dialog.
 */
package com.selledex.simultaneoustranslator

import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.selledex.simultaneoustranslator.activity.MainActivity
import com.selledex.simultaneoustranslator.activity.WebActivity
import com.selledex.simultaneoustranslator.activity.WelcomeActivity
import com.selledex.simultaneoustranslator.util.PrivacyUtils
import com.weidu.psimageedit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    // PrivacyUtils is a process-wide singleton, so its stored consent outlives a test
    @Before
    fun noConsentYet() = PrivacyUtils.getInstance().setAgreed(false)

    private fun launch() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    /**
     * The consent dialog is the last one shown during setup.
     */
    private fun consentDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun firstLaunchAgreeStoresConsentAndOpensHomeAfter500ms() {
        val activity = launch()
        val dialog = consentDialog()
        assertTrue(dialog.isShowing)
        // The tap dismisses the dialog at once and posts the home start on the main looper.
        dialog.findViewById<TextView>(R.id.btn_agree).performClick()
        assertFalse(dialog.isShowing)
        // The main looper runs only what is due: 400 ms leaves the start pending, and 100 ms more
        // reaches the 500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(PrivacyUtils.getInstance().isAgreed)

        // a later launch goes straight to the home
        val again = launch()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun disagreeStoresRefusalAndCloses() {
        val activity = launch()
        // Disagreeing finishes at once, with no looper advance.
        consentDialog().findViewById<TextView>(R.id.btn_disagree).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(PrivacyUtils.getInstance().isAgreed)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun consentLinksOpenAgreementAndPolicyWithTheirTitles() {
        val activity = launch()
        val dialog = consentDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        val text = dialog.findViewById<TextView>(R.id.tv_content)
        // The links are the ClickableSpans of the consent text; index 0 is the agreement and index
        // 1 the policy.
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[0].onClick(text)
        val agreement = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, agreement.component!!.className)
        assertEquals(activity.getString(R.string.protocol_of_usage), agreement.getStringExtra("web_title"))
        // Only the page name is checked, not the rest of the address.
        assertTrue(agreement.getStringExtra("url")!!.contains("user-agreement.html"))
        links[1].onClick(text)
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(activity.getString(R.string.privacy_policy), policy.getStringExtra("web_title"))
        assertTrue(policy.getStringExtra("url")!!.contains("privacy.html"))
    }
}

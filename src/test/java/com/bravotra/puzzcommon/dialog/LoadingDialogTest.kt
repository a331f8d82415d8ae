/*
 * Checks that LoadingDialog's static show and dismiss manage one modal dialog at a time. Show puts
 * the given text into the dialog's text view and makes the dialog non-cancelable. Dismiss hides
 * it, and a second show hides the first dialog before it opens its own.
 */
package com.bravotra.puzzcommon.dialog

import android.widget.TextView
import com.bravotra.puzzcommon.R
import com.selledex.simultaneoustranslator.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {

    @Test
    fun showsTheTextUncancelableAndDismissCloses() {
        // setup() drives the activity through create, start and resume, so the dialog has a live
        // window to attach to.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        LoadingDialog.show(activity, "Exporting")
        // The test gets the dialog from Robolectric's record of the latest shown dialog, because
        // show returns nothing to hold.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Exporting", dialog.findViewById<TextView>(R.id.tx_empty).text.toString())
        assertFalse(shadowOf(dialog).isCancelable)
        LoadingDialog.dismiss()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSecondShowReplacesTheFirstDialog() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        LoadingDialog.show(activity, "One")
        val first = ShadowDialog.getLatestDialog()
        LoadingDialog.show(activity, "Two")
        // The first dialog is hidden as soon as the second show runs, so LoadingDialog holds a
        // single instance and closes the old one.
        assertFalse(first.isShowing)
        LoadingDialog.dismiss()
        // Dismiss reaches the second dialog, the one held after the replacement.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}

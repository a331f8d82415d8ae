/*
 * Follows the web screenshot flow through three activities. InputWebPuzzleActivity trims the typed
 * address and starts WebScreenshotsActivity with it as "webAddress". That activity loads the page,
 * captures it into PicTools.bitmap and starts SaveBitmapActivity. SaveBitmapActivity shows the
 * same bitmap, saves it, clears PicTools.bitmap and returns the path in "edit_result". Each result
 * is fed back by hand, so the test can check that every earlier activity passes the path on and
 * finishes. The insert keys, blank addresses and an absent shared bitmap are also covered.
 */
package com.bravotra.puzzlemodel

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.bravotra.puzzcommon.PicTools
import com.bravotra.puzzlemodel.view.DragScaleView
import com.weidu.psimageedit.stubs.MediaStoreProvider
import com.weidu.psimageedit.stubs.ShadowPageRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebScreenshotTest {

    @Before
    fun mediaStore() {
        // The stub media store lets the save step write a real file.
        MediaStoreProvider.install()
    }

    // PicTools is a Kotlin object: its bitmap outlives a test
    @After
    fun clearSharedBitmap() {
        PicTools.bitmap = null
    }

    /** Sets up an activity and runs the frame on which data binding hands out the click listeners. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * performClick returns true only when a listener handled the click, so this also checks that
     * binding has installed one.
     */
    private fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun InputWebPuzzleActivity.url() = findViewById<EditText>(R.id.et_url)

    @Test
    fun addressIsLoadedCapturedSavedAndItsPathReturnedToTheCaller() {
        val input = open(InputWebPuzzleActivity::class.java)
        input.url().setText("  https://example.com ")
        input.click(R.id.btn_next_photo)
        val toPage = shadowOf(input).nextStartedActivity
        assertEquals(WebScreenshotsActivity::class.java.name, toPage.component!!.className)
        // The surrounding spaces typed above are trimmed away.
        assertEquals("https://example.com", toPage.getStringExtra("webAddress"))

        val page = open(WebScreenshotsActivity::class.java, toPage)
        val webView = page.findViewById<View>(R.id.web_screenshots) as WebView
        assertEquals("https://example.com", shadowOf(webView).lastLoadedUrl)
        page.click(R.id.txt_top_title_right)
        val capture = PicTools.bitmap
        assertNotNull(capture)
        // A positive width keeps the width comparisons below from passing trivially at zero.
        assertTrue(webView.width > 0)
        assertEquals(webView.width, capture!!.width)
        assertEquals(ShadowPageRenderer.PAGE_HEIGHT, capture.height)
        // the page's picture is drawn into the capture: white page, dark text near the top left
        assertEquals(Color.WHITE, capture.getPixel(webView.width - 1, ShadowPageRenderer.PAGE_HEIGHT - 1))
        // Rows 20 to 49 are scanned for any pixel whose red is under 100, meaning something dark
        // was drawn there.
        assertTrue((0 until capture.width).any { x -> (20 until 50).any { y -> Color.red(capture.getPixel(x, y)) < 100 } })
        val toSave = shadowOf(page).nextStartedActivity
        assertEquals(SaveBitmapActivity::class.java.name, toSave.component!!.className)

        val save = open(SaveBitmapActivity::class.java, toSave)
        val shown = save.findViewById<DragScaleView>(R.id.drag_scale_view).drawable as BitmapDrawable
        // The same instance is shown, handed over through PicTools rather than copied through the
        // intent.
        assertSame(capture, shown.bitmap)
        save.click(R.id.txt_top_title_right)
        assertTrue(save.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(save).resultCode)
        val path = shadowOf(save).resultIntent.getStringExtra("edit_result")!!
        assertTrue(File(path).isFile)
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(webView.width, saved.width)
        assertEquals(ShadowPageRenderer.PAGE_HEIGHT, saved.height)
        assertNull(PicTools.bitmap)

        // Robolectric does not return results by itself, so receiveResult calls the page's result
        // handling with the save activity's intent.
        shadowOf(page).receiveResult(toSave, Activity.RESULT_OK, shadowOf(save).resultIntent)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(path, shadowOf(page).resultIntent.getStringExtra("edit_result"))

        shadowOf(input).receiveResult(toPage, Activity.RESULT_OK, shadowOf(page).resultIntent)
        assertTrue(input.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        assertEquals(path, shadowOf(input).resultIntent.getStringExtra("edit_result"))
    }

    @Test
    fun keysInsertTheirTextAtTheCursor() {
        val input = open(InputWebPuzzleActivity::class.java)
        val url = input.url()
        url.setText("example")
        url.setSelection(0)
        input.click(R.id.txt_https)
        assertEquals("https://example", url.text.toString())
        url.setSelection("https://".length)
        input.click(R.id.txt_www)
        assertEquals("https://www.example", url.text.toString())
        url.setSelection(url.length())
        input.click(R.id.txt_com)
        assertEquals("https://www.example.com", url.text.toString())
        url.setText("example.com")
        url.setSelection(0)
        input.click(R.id.txt_http)
        assertEquals("http://example.com", url.text.toString())
    }

    @Test
    fun emptyOrBlankAddressToastsAndOpensNothing() {
        val input = open(InputWebPuzzleActivity::class.java)
        // Both the empty and the all-space address are rejected, so the check works on the trimmed
        // text.
        for (address in listOf("", "   ")) {
            val toasts = ShadowToast.shownToastCount()
            input.url().setText(address)
            input.click(R.id.btn_next_photo)
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals("请输入网址", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(input).nextStartedActivity)
            assertFalse(input.isFinishing)
        }
    }

    @Test
    fun exportWithoutASharedBitmapToastsAndStays() {
        // Opened with no intent while PicTools.bitmap is null, cleared by the @After, so there is
        // nothing to save.
        val save = open(SaveBitmapActivity::class.java)
        save.click(R.id.txt_top_title_right)
        assertEquals("保存失败，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(save.isFinishing)
    }
}

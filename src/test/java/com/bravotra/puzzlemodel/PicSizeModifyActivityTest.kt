/*
 * Drives PicSizeModifyActivity with one 400x300 photo from the stub media store. The width and
 * height fields are filled from the photo, and each keeps the other at the photo's ratio as it is
 * typed; clearing one clears the other. Export saves a scaled copy under DCIM and finishes with
 * its path in "edit_result". Invalid sizes, or a photo that never loaded, produce a toast and no
 * export. Glide is torn down after each test.
 */
package com.bravotra.puzzlemodel

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import com.bumptech.glide.Glide
import com.weidu.psimageedit.TestSupport
import com.weidu.psimageedit.stubs.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PicSizeModifyActivityTest {

    // Glide is a process-wide singleton: its caches would hand a later test an earlier photo
    @After
    fun tearDownGlide() = Glide.tearDown()

    private lateinit var activity: PicSizeModifyActivity
    /**
     * These getters look up the views again on each use, so they always follow the activity set by
     * the latest test.
     */
    private val width get() = activity.findViewById<EditText>(R.id.et_width)
    private val height get() = activity.findViewById<EditText>(R.id.et_height)

    /** A 400x300 photo, red on its left half and blue on its right, opened by its media store uri. */
    private fun openPhoto() {
        MediaStoreProvider.install()
        TestSupport.writePhoto("photo.png", 400, 300) { x, _ -> if (x < 200) Color.RED else Color.BLUE }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The stub store holds only the photo just written, so its first row is that photo; the
        // row's _ID is appended to form the content uri passed in "photoList".
        val uri = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            it.moveToFirst()
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PicSizeModifyActivity::class.java)
            .putStringArrayListExtra("photoList", arrayListOf(uri.toString()))
        activity = Robolectric.buildActivity(PicSizeModifyActivity::class.java, intent).setup().get()
        // The photo loads asynchronously, so the test waits until the width field has been filled.
        TestSupport.waitFor { width.text.isNotEmpty() }
        assertEquals("400", width.text.toString())
        assertEquals("300", height.text.toString())
    }

    private fun export() = activity.findViewById<View>(R.id.btn_export).performClick()

    /**
     * The whole DCIM tree is searched for files starting with "picture_", the name the exported
     * file takes.
     */
    private fun savedFiles() =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).walk()
            .filter { it.isFile && it.name.startsWith("picture_") }.toList()

    @Test
    fun exportSavesTheScaledCopyAndReturnsItsPath() {
        openPhoto()
        width.setText("200")
        // 200 * 300 / 400 = 150.
        assertEquals("150", height.text.toString())
        export()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("edit_result")!!
        // Exactly one file was written, and it is the one whose path was returned.
        assertEquals(listOf(File(path)), savedFiles())
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(200, saved.width)
        assertEquals(150, saved.height)
        // the photo itself, scaled: red left half, blue right half
        assertTrue(Color.red(saved.getPixel(50, 75)) > 200 && Color.blue(saved.getPixel(50, 75)) < 50)
        assertTrue(Color.blue(saved.getPixel(150, 75)) > 200 && Color.red(saved.getPixel(150, 75)) < 50)
    }

    @Test
    fun eachSideFollowsTheOtherAtThePhotosAspectRatio() {
        openPhoto()
        width.setText("800")
        // 800 * 3 / 4 = 600, and the width still reads 800, so updating the height does not
        // rewrite the width it came from.
        assertEquals("600", height.text.toString())
        assertEquals("800", width.text.toString())
        height.setText("149") // 198.67 rounds to 199
        assertEquals("199", width.text.toString())
        assertEquals("149", height.text.toString())
        width.setText("201") // 150.75 rounds to 151
        assertEquals("151", height.text.toString())
    }

    @Test
    fun clearingEitherSideClearsTheOther() {
        openPhoto()
        width.setText("")
        assertEquals("", height.text.toString())
        width.setText("400")
        assertEquals("300", height.text.toString())
        height.setText("")
        assertEquals("", width.text.toString())
    }

    @Test
    fun emptyZeroOrOver9999ToastsAndDoesNotExport() {
        openPhoto()
        // Empty and zero share the first message, while 10000, just past the 9999 limit, gets the
        // second.
        for ((typed, message) in listOf("" to "输入的数值有误", "0" to "输入的数值有误", "10000" to "输入的数值过大")) {
            width.setText(typed)
            val toasts = ShadowToast.shownToastCount()
            export()
            // The typed value is the assertion message, so a failure shows which input broke the
            // rule.
            assertEquals(typed, toasts + 1, ShadowToast.shownToastCount())
            assertEquals(typed, message, ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            assertTrue(savedFiles().isEmpty())
        }
    }

    @Test
    fun typingOrExportingWithoutALoadedPhotoOnlyToasts() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PicSizeModifyActivity::class.java)
            .putStringArrayListExtra("photoList", arrayListOf(File("missing.png").absolutePath))
        activity = Robolectric.buildActivity(PicSizeModifyActivity::class.java, intent).setup().get()
        width.setText("200")
        // With no photo size, typing the width leaves the height empty, and typing the height
        // leaves the width at the 200 typed before.
        assertEquals("", height.text.toString())
        height.setText("100")
        assertEquals("200", width.text.toString())
        export()
        assertEquals("导出失败，请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}

/*
 * Exercises ImageSaver's bitmap helpers under Robolectric. These save to the public DCIM gallery
 * through a stub media store or into a folder set on PicTools, and choose PNG or JPEG from the
 * file name. They also crop a fractional rectangle into a padded background with rounded corners,
 * join bitmaps along one axis, capture a WebView page drawn by a shadow renderer, and convert dp
 * to pixels. PicTools is a process-wide object, so its path is put back after every test.
 */
package com.bravotra.puzzcommon.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Environment
import android.webkit.WebView
import com.bravotra.puzzcommon.PicTools
import com.weidu.psimageedit.stubs.MediaStoreProvider
import com.weidu.psimageedit.stubs.ShadowPageRenderer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageSaverTest {

    private val context get() = RuntimeEnvironment.getApplication()

    // PicTools is a process-wide object: put its defaults back
    @After
    fun resetPicTools() = PicTools.setPath("picTools", true)

    private fun bitmap(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun saveToPictures(bitmap: Bitmap): String {
        // The result is read right after the call, so the helper relies on the callback running
        // before saveToPictures returns; otherwise saved stays null and the !! throws.
        var saved: Pair<Boolean, String>? = null
        ImageSaver.saveToPictures(context, bitmap) { ok, path -> saved = ok to path }
        assertTrue(saved!!.first)
        return saved!!.second
    }

    private fun assertImage(path: String, width: Int, height: Int) {
        // With inJustDecodeBounds only the header is read, so outWidth and outHeight give the size
        // without decoding pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        assertEquals(width to height, options.outWidth to options.outHeight)
    }

    @Test
    fun saveToPicturesReturnsTheSavedFileInTheGalleryOrInTheGivenFolder() {
        // The stub provider makes gallery inserts land as real files under the external storage
        // directories.
        MediaStoreProvider.install()
        val gallery = saveToPictures(bitmap(30, 20, Color.RED))
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // With PicTools' defaults the file goes into a picTools folder under DCIM; after setPath
        // with false it goes straight into the given folder.
        assertEquals(File(dcim, "picTools").path, File(gallery).parent)
        assertImage(gallery, 30, 20)

        val folder = File(context.cacheDir, "out")
        PicTools.setPath(folder.path, false)
        val direct = saveToPictures(bitmap(12, 34, Color.BLUE))
        assertEquals(folder.path, File(direct).parent)
        assertImage(direct, 12, 34)
    }

    @Test
    fun galleryFormatFollowsTheFileName() {
        MediaStoreProvider.install()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "formats")
        fun magic(name: String): List<Int> {
            assertTrue(ImageSaver.saveImageToGallery(context, bitmap(8, 8, Color.GREEN), "formats", name))
            // Bytes are signed in Kotlin, so each byte is masked to the 0..255 range before it is
            // compared.
            return File(dir, name).readBytes().take(3).map { it.toInt() and 0xff }
        }
        // These are the standard leading bytes of PNG and JPEG files.
        val png = listOf(0x89, 0x50, 0x4e)
        val jpeg = listOf(0xff, 0xd8, 0xff)
        assertEquals(png, magic("a.png"))
        // An upper-case extension still gives PNG, so the extension check ignores case; a jpg name
        // gives JPEG.
        assertEquals(png, magic("b.PNG"))
        assertEquals(jpeg, magic("c.jpg"))
    }

    @Test
    fun cropRoundedBitmapScalesTheCropIntoPaddedBackground() {
        // the crop, right half by second quarter of the height, is blue then yellow; the rest red
        val source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // Pixels with x in 50..74 and y in 25..49 are blue, x in 75..99 in the same rows yellow,
        // everything else red.
        for (y in 0 until 100) for (x in 0 until 100) source.setPixel(
            x, y, if (x < 50 || y !in 25 until 50) Color.RED else if (x < 75) Color.BLUE else Color.YELLOW
        )
        // The rectangle is in fractions of the source: x from 0.5 to 1 of 100 is 50 px, y from
        // 0.25 to 0.5 is 25 px.
        val crop = RectF(0.5f, 0.25f, 1f, 0.5f) // 50x25 pixels, ratio 2
        val (left, top, padX, padY) = listOf(5, 3, 7, 9)
        // mode 0 is given the width (40 -> 40x20), mode 1 the height (30 -> 60x30)
        for ((mode, given, w, h) in listOf(listOf(0, 40, 40, 20), listOf(1, 30, 60, 30))) {
            val out = ImageSaver.cropRoundedBitmap(left, top, padX, padY, 8, given, mode, source, Color.GREEN, crop)
            // For mode 0 the output is 40 + 5 + 7 = 52 wide and 20 + 3 + 9 = 32 high; for mode 1
            // it is 72 by 42.
            assertEquals("mode $mode", w + left + padX to h + top + padY, out.width to out.height)
            val midY = top + h / 2
            // padding on all four sides, and the rounded-off corner
            val background = listOf(0 to 0, left - 1 to midY, left + w + padX / 2 to midY,
                left + w / 2 to top - 1, left + w / 2 to top + h + padY / 2, left to top)
            // The blue quarter of the source fills the left half of the scaled content, and yellow
            // fills the right half.
            val blue = listOf(left + 1 to midY, left + w / 2 - 2 to midY, left + w / 4 to top + 1, left + w / 4 to top + h - 2)
            val yellow = listOf(left + w / 2 + 1 to midY, left + w - 2 to midY)
            for ((colour, points) in listOf(Color.GREEN to background, Color.BLUE to blue, Color.YELLOW to yellow)) {
                for ((x, y) in points) assertEquals("mode $mode at $x,$y", colour, out.getPixel(x, y))
            }
        }
    }

    @Test
    fun concatBitmapsPlacesThemOneAfterAnother() {
        // 10x4 red over 10x6 blue on a 10x12 canvas: rows 0-3 are red, rows 4-9 blue, and the
        // uncovered rows 10-11 read as black.
        val vertical = ImageSaver.concatBitmaps(arrayListOf(bitmap(10, 4, Color.RED), bitmap(10, 6, Color.BLUE)), 10, 12, true)
        assertArrayEquals(intArrayOf(Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.BLACK),
            intArrayOf(0, 3, 4, 9, 10).map { vertical.getPixel(5, it) }.toIntArray())
        val horizontal = ImageSaver.concatBitmaps(arrayListOf(bitmap(4, 10, Color.RED), bitmap(6, 10, Color.BLUE)), 12, 10, false)
        assertArrayEquals(intArrayOf(Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.BLACK),
            intArrayOf(0, 3, 4, 9, 10).map { horizontal.getPixel(it, 5) }.toIntArray())
    }

    @Test
    fun captureWebViewDrawsTheLoadedPageAtTheViewsWidth() {
        val webView = WebView(context)
        webView.loadUrl("https://example.com/page")
        // Robolectric's WebView ignores layout() (its setFrame goes to a no-op provider): size it directly
        webView.right = 320
        webView.bottom = 480
        val shot = ImageSaver.captureWebView(webView)!!
        // The width follows the view's right of 320, but the height is the renderer's page height,
        // not the view's 480.
        assertEquals(320 to ShadowPageRenderer.PAGE_HEIGHT, shot.width to shot.height)
        assertEquals(Color.WHITE, shot.getPixel(319, ShadowPageRenderer.PAGE_HEIGHT - 1))
    }

    @Test
    @Config(qualifiers = "hdpi") // density 1.5
    fun dpToPxRoundsToTheNearestPixel() {
        // At density 1.5, 0.9 dp is 1.35 and rounds to 1, 1 dp is 1.5 and rounds up to 2, and 10
        // dp is exactly 15.
        assertEquals(listOf(1, 2, 15), listOf(0.9f, 1f, 10f).map { ImageSaver.dpToPx(context, it) })
    }
}

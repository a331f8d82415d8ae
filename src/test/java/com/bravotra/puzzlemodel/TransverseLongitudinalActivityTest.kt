/*
 * Drives TransverseLongitudinalActivity, which joins photos into one vertical or horizontal strip
 * image, using two 200x100 photos in a stub media store. Tests open it with "photoList" and
 * "isVertical". Border gaps and background are changed through panels whose ok button keeps a
 * change and close button reverts it. A strip is cropped through HVMVVMDialog, and the list is
 * edited through an album fragment. Export then writes a file that is decoded from "edit_result".
 * After each interaction the main looper is idled, so posted work runs before anything is
 * asserted.
 */
package com.bravotra.puzzlemodel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.puzzlemodel.transverselongitudinal.HVMVVMDialog
import com.bravotra.puzzlemodel.view.CircleImageView
import com.bravotra.puzzlemodel.view.CropImageView
import com.weidu.psimageedit.TestSupport
import com.weidu.psimageedit.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class TransverseLongitudinalActivityTest {
    /**
     * Rebuilt before each test; a test may replace the list before opening the activity.
     */
    private lateinit var photos: ArrayList<String>

    /** Two 2:1 photos, red and blue. */
    @Before
    fun photos() {
        MediaStoreProvider.install()
        val red = TestSupport.writePhoto("red.png", 200, 100) { _, _ -> Color.RED }
        val blue = TestSupport.writePhoto("blue.png", 200, 100) { _, _ -> Color.BLUE }
        photos = arrayListOf(TestSupport.uriOf(red), TestSupport.uriOf(blue))
    }

    private fun open(vertical: Boolean): TransverseLongitudinalActivity {
        val intent = Intent().putStringArrayListExtra("photoList", photos).putExtra("isVertical", vertical)
        val activity = Robolectric.buildActivity(TransverseLongitudinalActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets a border panel's width the way a drag of its seek bar ends. */
    private fun drag(activity: Activity, tab: Int, width: Int) {
        click(activity, tab)
        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        seekBar.progress = width
        // Setting progress from code does not call onStopTrackingTouch, so the test calls it to
        // run what the activity does when a drag ends.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickSwatch(activity: TransverseLongitudinalActivity, position: Int) {
        // The swatches are in the fragment tagged "bg_fragment"; position 1 turns out to be black,
        // as the background test shows.
        val swatches = activity.supportFragmentManager.findFragmentByTag("bg_fragment")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        swatches.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.select_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun export(activity: Activity): Bitmap {
        click(activity, R.id.txt_top_title_right)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        return BitmapFactory.decodeFile(shadowOf(activity).resultIntent.getStringExtra("edit_result"))
    }

    private fun assertColor(expected: Int, actual: Int) {
        // Any channel may differ by up to 15 to allow for blending from scaling and encoding;
        // alpha is not compared.
        assertTrue("%08x vs %08x".format(expected, actual), maxOf(
            abs(Color.red(expected) - Color.red(actual)),
            abs(Color.green(expected) - Color.green(actual)),
            abs(Color.blue(expected) - Color.blue(actual))) < 16)
    }

    @Test
    fun verticalExportJoinsTheStripsWithTheChosenGapsAndBackground() {
        val activity = open(true)
        click(activity, R.id.tab_menu_border)
        // An inside setting of 10 gives 10 px between strips, and an outside setting of 4 gives 14
        // px around them in the export below.
        drag(activity, R.id.tab_border_inside, 10)
        drag(activity, R.id.tab_border_outside, 4)
        click(activity, R.id.img_border_ok)
        click(activity, R.id.tab_menu_bg)
        pickSwatch(activity, 1)
        click(activity, R.id.img_background_ok)

        // 270 px wide strips (dp at density 1) of 2:1 photos, 14 px outside, 10 px between
        val image = export(activity)
        // Width is 270 + 14 + 14 = 298; each 2:1 strip is 270 / 2 = 135 high, so the height is 14
        // + 135 + 10 + 135 + 14 = 308.
        assertEquals(270 + 28, image.width)
        assertEquals(14 + 135 + 10 + 135 + 14, image.height)
        // (5, 5) lies in the outer gap, and x 149 is the strip's centre column, 14 + 270 / 2.
        assertColor(Color.BLACK, image.getPixel(5, 5))
        assertColor(Color.RED, image.getPixel(149, 14 + 60))
        // y 14 + 135 + 5 is the middle of the 10 px gap between the strips.
        assertColor(Color.BLACK, image.getPixel(149, 14 + 135 + 5))
        assertColor(Color.BLUE, image.getPixel(149, 14 + 135 + 10 + 60))
    }

    @Test
    fun horizontalExportPutsTheStripsSideBySideAndKeepsTheCrop() {
        val activity = open(false)
        assertEquals(activity.getString(R.string.horizontal_puzzle), activity.findViewById<TextView>(R.id.txt_top_title).text)
        // crop the first strip to its left half through the crop dialog
        val strips = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The strip's image loads asynchronously, so the test waits for its drawable before
        // tapping it to open the crop dialog.
        TestSupport.waitFor { strips.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.puzzle_view)?.drawable != null }
        strips.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.puzzle_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("del_choose_dialog") as HVMVVMDialog
        val crop = dialog.requireView().findViewById<CropImageView>(R.id.img_dialog_hv_view)
        TestSupport.waitFor { crop.drawable != null }
        // The crop view is drawn once on a scratch canvas of its own size before the crop
        // rectangle is set.
        crop.draw(android.graphics.Canvas(Bitmap.createBitmap(crop.width, crop.height, Bitmap.Config.ARGB_8888)))
        // Fractions of the photo: the left half of a 2:1 photo is a 1:1 square.
        crop.setCropRectF(RectF(0f, 0f, 0.5f, 1f))
        dialog.requireView().findViewById<View>(R.id.img_dialog_hv_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // 270 px high strips: the cropped 1:1 half is 270 wide, the 2:1 photo 540
        val image = export(activity)
        // At 270 px high the square is 270 wide and the 2:1 photo 540, so the total width is 810.
        assertEquals(270 + 540, image.width)
        assertEquals(270, image.height)
        // x 135 is the centre of the red square, and 270 + 270 is the centre of the 540 wide blue
        // strip.
        assertColor(Color.RED, image.getPixel(135, 135))
        assertColor(Color.BLUE, image.getPixel(270 + 270, 135))
    }

    private fun strips(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun borderGapsShowOnScreenOkKeepsThemAndCloseRestores() {
        val activity = open(true)
        val strips = strips(activity)
        // The list holds the first strip's top decoration, the space between the strips, the last
        // strip's bottom decoration and the first strip's left inset.
        fun gaps(): List<Int> {
            val first = strips.getChildAt(0)
            val second = strips.getChildAt(1)
            return listOf(strips.layoutManager!!.getDecoratedTop(first).let { first.top - it },
                second.top - first.bottom, strips.layoutManager!!.getBottomDecorationHeight(second), first.left)
        }
        click(activity, R.id.tab_menu_border)
        drag(activity, R.id.tab_border_inside, 10)
        drag(activity, R.id.tab_border_outside, 4)
        // Layout is requested again so the item decorations are measured with the new gaps.
        strips.requestLayout(); shadowOf(Looper.getMainLooper()).idle()
        // the first strip alone has the outer gap above it, the last one below it
        assertEquals(listOf(14, 10, 14, 14), gaps())
        // Ok keeps the gaps; the panel is then reopened, the inside gap is dragged to 30, and
        // close must restore the kept 10.
        click(activity, R.id.img_border_ok)
        click(activity, R.id.tab_menu_border)
        drag(activity, R.id.tab_border_inside, 30)
        click(activity, R.id.img_border_close)
        strips.requestLayout(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(14, 10, 14, 14), gaps())
    }

    @Test
    fun backgroundCloseRestoresTheKeptColour() {
        val activity = open(true)
        val content = activity.findViewById<View>(R.id.fl_content)
        fun colour() = (content.background as android.graphics.drawable.ColorDrawable).color
        click(activity, R.id.tab_menu_bg)
        pickSwatch(activity, 1)
        assertEquals(Color.BLACK, colour())
        click(activity, R.id.img_background_close)
        // Close brings back the colour kept before the panel opened, white here, dropping the
        // black picked.
        assertEquals(Color.WHITE, colour())
    }

    @Test
    fun editReplacesDeletesAndAddsThroughTheAlbumOkAppliesCloseDiscards() {
        // Read permission lets the album fragment list the stored photos.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // The green photo gets a time a minute ahead of now; picking position 1 in the album grid
        // yields it, as the replace below shows.
        val green = TestSupport.uriOf(TestSupport.writePhoto("green.png", 200, 100, java.util.Date().time + 60_000) { _, _ -> Color.GREEN })
        val activity = open(true)
        val album = activity.findViewById<View>(R.id.puzzle_layout)
        fun pickFromAlbum() {
            assertEquals(View.VISIBLE, album.visibility)
            val grid = activity.supportFragmentManager.findFragmentByTag("photo_fragment")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            TestSupport.waitFor { grid.findViewHolderForAdapterPosition(1) != null }
            Thread.sleep(510)
            grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.photo).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Picking a photo closes the album.
            assertEquals(View.GONE, album.visibility)
        }
        fun selectStrip(position: Int) {
            strips(activity).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.puzzle_view).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun shown() = activity.puzzleAdapter.itemCount

        click(activity, R.id.tab_menu_edit)
        selectStrip(0)
        click(activity, R.id.tab_edit_delete)
        // Deleting the selected strip leaves one; a second delete is refused with a toast, because
        // at least one photo must remain.
        assertEquals(1, shown())
        click(activity, R.id.tab_edit_delete)
        assertEquals("至少有一个图片", ShadowToast.getTextOfLatestToast())
        click(activity, R.id.tab__edit_add)
        pickFromAlbum()
        assertEquals(2, shown())
        // Close discards the delete and the add together, so the model's paths match the opening
        // list again.
        click(activity, R.id.img_border_close)
        assertEquals(photos, activity.mVM.beans.map { it.imagePath })

        click(activity, R.id.tab_menu_edit)
        selectStrip(1)
        click(activity, R.id.tab_edit_replace)
        pickFromAlbum()
        click(activity, R.id.img_border_ok)
        // Ok applies the replace: position 1 now holds the green photo.
        assertEquals(listOf(photos[0], green), activity.mVM.beans.map { it.imagePath })
        assertEquals(2, shown())
    }

    @Test
    fun editAddsAtMostTwentyPhotos() {
        // Twenty photos, alternating red and blue, already reach the cap, so add toasts and the
        // album stays hidden.
        photos = ArrayList(List(20) { photos[it % 2] })
        val activity = open(true)
        click(activity, R.id.tab_menu_edit)
        click(activity, R.id.tab__edit_add)
        assertEquals("最多可添加20张图片", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.puzzle_layout).visibility)
    }

    @Test
    fun recreatingKeepsOneAlbumAndTheCropDialogWhosePreviewWaitsForItsImage() {
        // No "isVertical" extra is given here.
        val intent = Intent().putStringArrayListExtra("photoList", photos)
        val controller = Robolectric.buildActivity(TransverseLongitudinalActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val strips = strips(controller.get())
        TestSupport.waitFor { strips.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.puzzle_view)?.drawable != null }
        strips.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.puzzle_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        // After recreation the album fragment exists once, so the restored one is reused rather
        // than added a second time.
        assertEquals(1, fragments.fragments.count { it.tag == "photo_fragment" })
        // the restored dialog has no image to preview yet
        val dialog = fragments.findFragmentByTag("del_choose_dialog") as HVMVVMDialog
        // The restored crop dialog has no image yet; tapping its preview button must leave it
        // added rather than fail or close it.
        dialog.requireView().findViewById<View>(R.id.show_image_btn).performClick()
        assertTrue(dialog.isAdded)
    }

    @Test
    fun aNewCornerRadiusReachesTheStripsOutline() {
        val activity = open(true)
        val strip = strips(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CircleImageView>(R.id.puzzle_view)
        strip.setRound(10)
        // A second radius replaces the first, so the outline reports 20.
        strip.setRound(20)
        val outline = Outline()
        strip.outlineProvider.getOutline(strip, outline)
        assertEquals(20f, outline.radius)
    }
}

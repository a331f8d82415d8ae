/*
 * Robolectric tests of the grid cutter, which splits a photo into a chosen grid of tiles, previews
 * them and saves them as files. Before each test, a 300×300 photo of nine 100-pixel colour blocks
 * is written, and open starts CutterManActivity on its URI and waits until the image view is
 * ready. Tests drive the screens by clicking views, run posted work by idling the main looper, and
 * check tile colours, grid sizes, the image matrix, the save failure path and the grid line
 * colour.
 */
package com.bravotra.cutterman

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.cutterman.view.CutterManImageView
import com.bravotra.puzzcommon.PicTools
import com.weidu.psimageedit.TestSupport
import com.weidu.psimageedit.stubs.MediaStoreProvider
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class CutterManActivityTest {
    /** A 3×3 photo of colour blocks, row by row. */
    private val blocks = intArrayOf(
        Color.RED, Color.GREEN, Color.BLUE,
        Color.YELLOW, Color.CYAN, Color.MAGENTA,
        Color.BLACK, Color.WHITE, Color.GRAY
    )
    private lateinit var photo: File

    @Before
    fun photo() {
        MediaStoreProvider.install()
        // The block index is row times 3 plus column. For example, pixel (150, 250) is in row 2,
        // column 1, so it gets index 7, white.
        photo = TestSupport.writePhoto("blocks.png", 300, 300) { x, y -> blocks[y / 100 * 3 + x / 100] }
    }

    private fun open(): CutterManActivity {
        val intent = Intent().putStringArrayListExtra("photoList", arrayListOf(TestSupport.uriOf(photo)))
        val activity = Robolectric.buildActivity(CutterManActivity::class.java, intent).setup().get()
        // Loading is asynchronous, so the test waits until the image is set and a cell width is
        // computed before any click.
        TestSupport.waitFor { view(activity).drawable != null && view(activity).itemWidth > 0 }
        return activity
    }

    private fun view(activity: Activity) = activity.findViewById<CutterManImageView>(R.id.image_cutter_man)

    /**
     * Sampling the centre keeps each reading 50 pixels from any block edge.
     */
    private fun centre(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

    @Test
    fun previewSplitsTheFramedPhotoRowByRowAndExportSavesEveryTile() {
        val cutter = open()
        cutter.findViewById<View>(R.id.txt_cutter_man_top_title_right).performClick()
        // Idling runs the cut that the click posted. Afterwards CutterManConfig.bitmaps holds nine
        // tiles in row order, so their centres list the blocks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(blocks.toList(), CutterManConfig.bitmaps.map { centre(it) })

        val previewIntent = shadowOf(cutter).nextStartedActivityForResult.intent
        assertEquals(3, previewIntent.getIntExtra("horizontalPicNumber", 0))
        assertEquals(3, previewIntent.getIntExtra("verticalPicNumber", 0))
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, previewIntent).setup().get()
        for (list in intArrayOf(R.id.item_recycler, R.id.show_recycler)) {
            assertEquals(9, preview.findViewById<RecyclerView>(list).adapter!!.itemCount)
        }
        val items = preview.findViewById<RecyclerView>(R.id.item_recycler)
        // Tile labels count from 1, not from adapter position 0.
        assertEquals("1", items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.index).text)

        preview.findViewById<View>(R.id.txt_cutter_man_top_title_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A successful export returns RESULT_OK with the saved paths under edit_result and closes
        // the preview.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        val result = shadowOf(preview).resultIntent
        val paths = result.getStringArrayListExtra("edit_result")!!
        // saved as JPEG: each tile's colour within a few levels
        paths.map { centre(BitmapFactory.decodeFile(it)) }.forEachIndexed { i, c ->
            val b = blocks[i]
            assertTrue(maxOf(abs(Color.red(c) - Color.red(b)), abs(Color.green(c) - Color.green(b)), abs(Color.blue(c) - Color.blue(b))) < 8)
        }
        assertTrue(preview.isFinishing)

        // the grid cutter hands the tiles and the grid size on to its caller
        shadowOf(cutter).receiveResult(previewIntent, Activity.RESULT_OK, result)
        assertEquals(paths, shadowOf(cutter).resultIntent.getStringArrayListExtra("edit_result"))
        // The value is 3 because this test keeps the default 3×3 grid.
        assertEquals(3, shadowOf(cutter).resultIntent.getIntExtra("verticalPicNumber", 0))
        assertTrue(cutter.isFinishing)
    }

    @Test
    fun eachGridShapeSetsTheViewHeightAndCellSize() {
        val cutter = open()
        val view = view(cutter)
        val width = view.measuredWidth
        // Each button sets the grid, and the view's height becomes the grid's share of its width.
        // For a width of 900, the 3×2 shape gives height 600, cells of 300 by 300, and a measured
        // height of 601, one pixel more than the grid.
        fun choose(id: Int, columns: Int, rows: Int, height: Int) {
            cutter.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(columns, view.horizontalPicNumber)
            assertEquals(rows, view.verticalPicNumber)
            assertEquals(height + 1, view.measuredHeight)
            assertEquals((width / columns).toFloat(), view.itemWidth)
            assertEquals((height / rows).toFloat(), view.itemHeight)
            // A background marks the chosen shape; choosing another shape clears it, as the check
            // on the 9-cell button shows.
            assertTrue(cutter.findViewById<View>(id).background != null)
        }
        choose(R.id.relayout_cutter_man_item_6, 3, 2, width * 2 / 3)
        assertNull(cutter.findViewById<View>(R.id.relayout_cutter_man_item_9).background)
        choose(R.id.relayout_cutter_man_item_3, 3, 1, width / 3)
        choose(R.id.relayout_cutter_man_item_4, 2, 2, width)
        choose(R.id.relayout_cutter_man_item_9, 3, 3, width)
    }

    @Test
    fun fitScalesByHeightOrWidthWithin03To4() {
        val cutter = open()
        val view = view(cutter)
        // Reads the horizontal scale right after the click, without idling, so the fit must be
        // applied synchronously.
        fun fit(id: Int, bitmap: Bitmap): Float {
            view.setImageBitmap(bitmap)
            cutter.findViewById<View>(id).performClick()
            val values = FloatArray(9)
            view.imageMatrix.getValues(values)
            return values[Matrix.MSCALE_X]
        }
        val tall = Bitmap.createBitmap(view.measuredWidth / 2, view.measuredHeight / 2, Bitmap.Config.ARGB_8888)
        // A bitmap half the view's size in each direction needs scale 2 whichever side it fits.
        assertEquals(2f, fit(R.id.img_cutter_man_vertical, tall), 0.01f)
        assertEquals(2f, fit(R.id.img_cutter_man_horizontal, tall), 0.01f)
        val tiny = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        // A 10×10 bitmap would need a far larger scale, which is capped at 4.
        assertEquals(4f, fit(R.id.img_cutter_man_vertical, tiny), 0f)
        assertEquals(4f, fit(R.id.img_cutter_man_horizontal, tiny), 0f)
        val huge = Bitmap.createBitmap(view.measuredWidth * 4, view.measuredHeight * 4, Bitmap.Config.ALPHA_8)
        // A bitmap four times the view's size would fit at 0.25, which is raised to the floor of
        // 0.3.
        assertEquals(0.3f, fit(R.id.img_cutter_man_vertical, huge), 0f)
        assertEquals(0.3f, fit(R.id.img_cutter_man_horizontal, huge), 0f)
    }

    @Test
    fun aFailedSaveToastsAndTheRetrySavesEveryTile() {
        val cutter = open()
        cutter.findViewById<View>(R.id.txt_cutter_man_top_title_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(cutter).nextStartedActivityForResult.intent).setup().get()
        // a folder under a plain file cannot be made, so every save fails
        val blocker = File(preview.cacheDir, "blocker").apply { writeText("") }
        PicTools.setPath(File(blocker, "tiles").path, false)
        try {
            preview.findViewById<View>(R.id.txt_cutter_man_top_title_right).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // The path is restored even if the click throws, so the retry below and later tests
            // save to the normal location.
            PicTools.setPath("picTools")
        }
        assertEquals("导出失败，请重试", ShadowToast.getTextOfLatestToast())
        // On failure the preview shows a retry toast and stays open instead of returning a result.
        assertFalse(preview.isFinishing)
        preview.findViewById<View>(R.id.txt_cutter_man_top_title_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9, shadowOf(preview).resultIntent.getStringArrayListExtra("edit_result")!!.size)
    }

    @Test
    fun theGridIsDrawnInTheLineColourThatTheLayoutGives() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Sets the line colour through the layout attribute rather than a setter, so the view must
        // read it from its AttributeSet.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.cutterManLineColor, Color.RED.toString()).build()
        val view = CutterManImageView(context, attrs)
        view.itemWidth = 50f
        view.itemHeight = 50f
        view.layout(0, 0, 150, 150)
        val drawn = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(drawn))
        // With 50-pixel cells in a 150-pixel view, the first vertical line is at x = 50, and (50,
        // 25) lies on it halfway down the first row.
        assertEquals(Color.RED, drawn.getPixel(50, 25))
    }
}

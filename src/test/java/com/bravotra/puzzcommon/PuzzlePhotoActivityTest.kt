/*
 * Robolectric tests of the album picker opened from the home screen. They cover how photos are
 * grouped by day, how the pick limit is enforced, how the selected strip is edited and returned,
 * and how the photo query pages. Before each test, three 8×8 photos are written: two a minute
 * apart and one three days older. open starts the picker the way the home does and waits for the
 * first page; tap clicks a grid cell and waits out the double-tap guard. The last two tests drive
 * PuzzlePhotoItemMVVMViewModel directly.
 */
package com.bravotra.puzzcommon

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.puzzcommon.puzzlephoto.PuzzlePhotoFragment
import com.bravotra.puzzcommon.puzzlephoto.PuzzlePhotoItemMVVMViewModel
import com.bravotra.puzzcommon.util.DateUtils
import com.selledex.simultaneoustranslator.activity.MainActivity
import com.weidu.psimageedit.R
import com.weidu.psimageedit.TestSupport
import com.weidu.psimageedit.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PuzzlePhotoActivityTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 3600 * 1000L
    private lateinit var newest: File
    private lateinit var older: File
    private lateinit var oldest: File

    @Before
    fun photosOnTwoDays() {
        MediaStoreProvider.install()
        val now = Date().time
        older = TestSupport.writePhoto("older.png", 8, 8, now - 60_000) { _, _ -> Color.GREEN }
        newest = TestSupport.writePhoto("newest.png", 8, 8, now) { _, _ -> Color.RED }
        // The photos are written out of date order, so the sorted grid cannot simply follow file
        // order.
        oldest = TestSupport.writePhoto("oldest.png", 8, 8, now - 3 * day) { _, _ -> Color.BLUE }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is granted; tests that skip this call see an empty album.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Opens the album the way the home does, and waits for its first page. */
    private fun open(photoSize: Int, loads: Boolean = true): PuzzlePhotoActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Capturing the intent that start sends from the home activity gives the picker exactly
        // the extras the app builds, including photoSize as the pick limit.
        PuzzlePhotoActivity.start(home, photoSize, 7)
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        val album = Robolectric.buildActivity(PuzzlePhotoActivity::class.java, intent).setup().get()
        // Without permission the grid never fills, so that case must not wait.
        if (loads) TestSupport.waitFor { grid(album).adapter!!.itemCount > 0 }
        // Also runs main-thread work posted with a delay of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return album
    }

    private fun grid(album: Activity) = album.findViewById<RecyclerView>(R.id.recycler_view)

    private fun tap(album: Activity, position: Int) {
        grid(album).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.photo).performClick()
        // taps closer than 500 ms apart count once (the app reads the wall clock)
        Thread.sleep(510)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun uriOf(file: File) = TestSupport.uriOf(file)

    @Test
    fun pickOneReturnsItAtOnce() {
        grant()
        val album = open(1)
        tap(album, 1)
        // With a limit of 1, the first tap ends the picker. Grid position 1 is the newest photo,
        // right after the today header.
        assertEquals(Activity.RESULT_OK, shadowOf(album).resultCode)
        assertEquals(arrayListOf(uriOf(newest)), shadowOf(album).resultIntent.getStringArrayListExtra("album_result"))
        assertTrue(album.isFinishing)
    }

    @Test
    fun photosNewestFirstUnderOneHeaderPerDayWhileLoadingDialogClosesAfter() {
        grant()
        val album = open(9)
        val loading = ShadowDialog.getLatestDialog()
        assertEquals(album.getString(R.string.loading), loading.findViewById<TextView>(R.id.tx_empty).text)
        assertFalse(loading.isShowing)
        val grid = grid(album)
        // Five rows: today's header, newest, older, the header for three days ago, oldest.
        assertEquals(5, grid.adapter!!.itemCount)
        fun text(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.date).text.toString()
        assertEquals(album.getString(R.string.string_today), text(0))
        val oldDay = DateUtils.formatDate(oldest.lastModified())
        // Older days show the date followed by its weekday name, joined by one space.
        assertEquals(oldDay + " " + DateUtils.getWeekdayName(oldDay), text(3))
        // Each photo view carries its URI as its tag.
        val photos = listOf(1, 2, 4).map { (grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.photo).tag).toString() }
        assertEquals(listOf(newest, older, oldest).map { uriOf(it) }, photos)
    }

    @Test
    fun pickSeveralUpToTheLimitDeleteReorderAndNext() {
        grant()
        val album = open(2)
        val fragment = album.supportFragmentManager.findFragmentById(R.id.fragment_container) as PuzzlePhotoFragment
        val strip = album.findViewById<RecyclerView>(R.id.rv_photos)
        val next = album.findViewById<View>(R.id.btn_next_photo)
        val tips = album.findViewById<TextView>(R.id.tv_tips)
        // Next stays hidden while nothing is selected.
        assertEquals(View.GONE, next.visibility)
        tap(album, 1)
        tap(album, 2)
        assertEquals(2, strip.adapter!!.itemCount)
        assertEquals(album.getString(R.string.item_picture_limit, 2), tips.text.toString())
        assertEquals(View.VISIBLE, next.visibility)
        // past the limit: a toast and nothing added
        tap(album, 4)
        assertEquals("最多可添加20张", ShadowToast.getTextOfLatestToast())
        assertEquals(2, strip.adapter!!.itemCount)

        // drag the second to the front, then Next returns the strip in its order
        fragment.photoAdapter.onItemMove(1, 0)
        // These three calls replay a drag by hand: the move puts the second item first, and Next
        // reads the strip back in that order.
        fragment.photoAdapter.onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_DRAG)
        fragment.photoAdapter.onItemReleased(null, strip)
        next.performClick()
        assertEquals(arrayListOf(uriOf(older), uriOf(newest)), shadowOf(album).resultIntent.getStringArrayListExtra("album_result"))
    }

    @Test
    fun deleteRemovesOneRenumbersAndHidesNextWhenEmpty() {
        grant()
        val album = open(3)
        val strip = album.findViewById<RecyclerView>(R.id.rv_photos)
        tap(album, 1)
        tap(album, 2)
        fun item(position: Int) = strip.findViewHolderForAdapterPosition(position)!!.itemView
        // Deleting the first of the two leaves the older photo, now numbered 1.
        item(0).findViewById<View>(R.id.tv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, strip.adapter!!.itemCount)
        assertEquals("1", item(0).findViewById<TextView>(R.id.tv_type_position).text)
        assertEquals(album.getString(R.string.item_picture_limit, 1), album.findViewById<TextView>(R.id.tv_tips).text.toString())
        item(0).findViewById<View>(R.id.tv_delete).performClick()
        // Removing the last selection hides Next again.
        assertEquals(View.GONE, album.findViewById<View>(R.id.btn_next_photo).visibility)
    }

    @Test
    fun withoutStoragePermissionNothingIsListed() {
        val album = open(1, loads = false)
        assertEquals(0, grid(album).adapter!!.itemCount)
        // No loading dialog appears when the album cannot be read.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun queryPagesAThousandRowsAtATime() {
        val now = Date().time
        // Adds 1000 one-pixel photos dated 2 to 1001 seconds ago; with the three from setup there
        // are 1003 in all.
        for (i in 0 until 1000) TestSupport.writePhoto("p$i.png", 1, 1, now - 1000L * (i + 2)) { _, _ -> Color.BLACK }
        val model = PuzzlePhotoItemMVVMViewModel()
        val context = RuntimeEnvironment.getApplication()
        model.loadPhoto(context)
        TestSupport.waitFor { model.loading.value == true }
        // The first page stops at 1000 rows and leaves more to load; the second takes the
        // remaining 3 and ends paging.
        assertEquals(1000, model.offset)
        assertTrue(model.canLoadMore)
        model.loadPhoto(context)
        TestSupport.waitFor { model.loading.value == true }
        assertEquals(1003, model.offset)
        assertFalse(model.canLoadMore)
        // Non-String items are photos; the Strings are the day headers.
        assertEquals(1003, model.items.count { it !is String })
    }

    @Test
    fun pagesReachTheListOnlyOnTheMainThreadAndAnOverlappingLoadListsEachPhotoOnce() {
        val model = PuzzlePhotoItemMVVMViewModel()
        val context = RuntimeEnvironment.getApplication()
        model.loadPhoto(context)
        // A second load starts before the first has finished.
        model.loadPhoto(context)
        Thread.sleep(500)
        // the grid reads items on the main thread, which has not run yet
        assertEquals(0, model.items.size)
        TestSupport.waitFor { model.loading.value == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Once the posted pages have run, each of the three photos is listed once despite the two
        // loads.
        assertEquals(3, model.offset)
        assertEquals(3, model.items.count { it !is String })
    }
}

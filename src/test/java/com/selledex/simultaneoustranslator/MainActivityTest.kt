/*
 * Robolectric tests of the home screen's feature buttons. With storage access granted, each
 * checked feature button opens the album picker with a photo count. throughAlbum passes the
 * album's answer through the activity's shadow, and the home then opens the feature's screen with
 * the picks as photoList. The second test withholds the permission and checks that the album opens
 * only after the permission answer arrives.
 */
package com.selledex.simultaneoustranslator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.bravotra.cutterman.CutterManActivity
import com.bravotra.puzzcommon.PuzzlePhotoActivity
import com.bravotra.puzzlemodel.InputWebPuzzleActivity
import com.bravotra.puzzlemodel.PicSizeModifyActivity
import com.bravotra.puzzlemodel.TransverseLongitudinalActivity
import com.selledex.simultaneoustranslator.activity.MainActivity
import com.selledex.simultaneoustranslator.activity.SettingActivity
import com.weidu.psimageedit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its buttons exist and
     * respond to clicks.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Taps a feature, answers the album it opens with one photo, and gives the screen the home starts next. */
    private fun throughAlbum(home: MainActivity, button: Int, albumSize: Int): Intent {
        home.findViewById<TextView>(button).performClick()
        // Removes the pending for-result start that the tap caused and checks that it is the
        // album.
        val album = shadowOf(home).nextStartedActivityForResult
        assertEquals(PuzzlePhotoActivity::class.java.name, album.intent.component!!.className)
        assertEquals(albumSize, album.intent.getIntExtra("photoSize", -1))
        // Answers the album with one picked uri; passing the album's intent lets the shadow find
        // its request code.
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("album_result", arrayListOf("content://media/external/images/media/1")))
        // The album answer makes the home start the feature screen at once, so it is already
        // pending here.
        val next = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(arrayListOf("content://media/external/images/media/1"), next.getStringArrayListExtra("photoList"))
        return next
    }

    @Test
    fun everyFeatureOpensWithWhatItNeedsAndItsResultIsShown() {
        grant()
        val home = home()
        // Cutting asks the album for one photo and goes to CutterManActivity.
        assertEquals(CutterManActivity::class.java.name, throughAlbum(home, R.id.btn_cut, 1).component!!.className)
        // Both stitching buttons ask for 20 photos and open the same screen, told apart by
        // isVertical; each read defaults to the opposite value, so a missing extra fails.
        val vertical = throughAlbum(home, R.id.btn_vertical, 20)
        assertEquals(TransverseLongitudinalActivity::class.java.name, vertical.component!!.className)
        assertEquals(true, vertical.getBooleanExtra("isVertical", false))
        assertEquals(false, throughAlbum(home, R.id.btn_horizontal, 20).getBooleanExtra("isVertical", true))
        val resize = throughAlbum(home, R.id.btn_resize, 1)
        assertEquals(PicSizeModifyActivity::class.java.name, resize.component!!.className)

        // the grid cutter returns its tiles, the other features one path
        shadowOf(home).receiveResult(resize, Activity.RESULT_OK, Intent().putExtra("edit_result", "/saved/one.jpeg"))
        val shown = home.findViewById<TextView>(R.id.tv_result)
        assertEquals(home.getString(R.string.main_result, "/saved/one.jpeg"), shown.text.toString())
        shadowOf(home).receiveResult(resize, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("edit_result", arrayListOf("/saved/a.jpeg", "/saved/b.jpeg")))
        // A returned list is joined with a newline before formatting.
        assertEquals(home.getString(R.string.main_result, "/saved/a.jpeg\n/saved/b.jpeg"), shown.text.toString())

        // The web feature starts its screen for result directly, with no album in between.
        home.findViewById<TextView>(R.id.btn_web).performClick()
        assertEquals(InputWebPuzzleActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
        home.findViewById<TextView>(R.id.btn_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAlbumWaitsForTheStoragePermission() {
        // Without grant(), the tap asks for the permission instead of opening the album.
        val home = home()
        home.findViewById<TextView>(R.id.btn_vertical).performClick()
        // The shadow records the activity's requestPermissions call, including the request code
        // that the answer must echo.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // the system's permission dialog opens, not the album
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).nextStartedActivity.action)
        // Nothing else was started, so the album is still waiting.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        grant()
        // 0 is PackageManager.PERMISSION_GRANTED; grant() beforehand makes the system's check
        // agree with this answer.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        val album = shadowOf(home).nextStartedActivityForResult
        assertEquals(20, album.intent.getIntExtra("photoSize", -1))
        // The album carries the vertical button's request code, so the chosen feature survives the
        // permission detour.
        assertEquals(MainActivity.REQUEST_VERTICAL, album.requestCode)
    }
}

package com.selledex.simultaneoustranslator.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.bravotra.cutterman.CutterManActivity
import com.bravotra.puzzcommon.PuzzlePhotoActivity
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseViewModel
import com.bravotra.puzzlemodel.InputWebPuzzleActivity
import com.bravotra.puzzlemodel.PicSizeModifyActivity
import com.bravotra.puzzlemodel.TransverseLongitudinalActivity
import com.weidu.psimageedit.R

/**
 * 首页: opens each feature, through the album where it edits photos, and shows what it saved.
 */
class MainActivity : BaseMVVMActivity<ViewDataBinding, BaseViewModel>(false), View.OnClickListener {

    /**
     * The feature that the album is opened for, one of the REQUEST_ codes; kept while the storage
     * permission is asked.
     */
    private var albumFor = 0

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        for (id in intArrayOf(R.id.btn_cut, R.id.btn_vertical, R.id.btn_horizontal, R.id.btn_web, R.id.btn_resize, R.id.btn_setting)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cut -> openAlbum(REQUEST_CUT)
            R.id.btn_vertical -> openAlbum(REQUEST_VERTICAL)
            R.id.btn_horizontal -> openAlbum(REQUEST_HORIZONTAL)
            R.id.btn_resize -> openAlbum(REQUEST_RESIZE)
            R.id.btn_web -> startActivityForResult(Intent(this, InputWebPuzzleActivity::class.java), REQUEST_EDIT)
            R.id.btn_setting -> startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    private fun openAlbum(requestCode: Int) {
        albumFor = requestCode
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The grid cutter and the resize edit one photo, the puzzles up to 20.
            val photoSize = if (requestCode == REQUEST_CUT || requestCode == REQUEST_RESIZE) 1 else 20
            PuzzlePhotoActivity.start(this, photoSize, requestCode)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openAlbum(albumFor)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == REQUEST_EDIT) {
            // The grid cutter returns a list of paths, the other features one path.
            val saved = data.getStringArrayListExtra("edit_result")?.joinToString("\n")
                ?: data.getStringExtra("edit_result")
            findViewById<TextView>(R.id.tv_result).text = getString(R.string.main_result, saved)
            return
        }
        val photos = data.getStringArrayListExtra("album_result") ?: return
        val intent = when (requestCode) {
            REQUEST_CUT -> Intent(this, CutterManActivity::class.java)
            REQUEST_RESIZE -> Intent(this, PicSizeModifyActivity::class.java)
            else -> Intent(this, TransverseLongitudinalActivity::class.java)
                .putExtra("isVertical", requestCode == REQUEST_VERTICAL)
        }
        intent.putStringArrayListExtra("photoList", photos)
        startActivityForResult(intent, REQUEST_EDIT)
    }

    companion object {
        const val REQUEST_CUT = 1
        const val REQUEST_VERTICAL = 2
        const val REQUEST_HORIZONTAL = 3
        const val REQUEST_RESIZE = 4
        const val REQUEST_EDIT = 5
        const val REQUEST_PERMISSION = 6
    }
}

/*
 * An activity that hosts a photo-picking fragment, passes it the requested selection size and
 * returns the chosen paths to the caller. Launcher.start puts the size in the intent and starts
 * for a result. initView reads it back and wires the fragment's listener, which sets RESULT_OK
 * with an "album_result" string list and closes the screen. Each onStart clears the fragment's
 * selection.
 */
package com.bravotra.puzzcommon

import com.bravotra.puzzcommon.R.layout as Layouts
import com.bravotra.puzzcommon.R.id as Ids
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bravotra.puzzcommon.databinding.ActivityPuzzlePhotoBinding
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.puzzlephoto.PuzzlePhotoFragment
import com.bravotra.puzzcommon.puzzlephoto.PuzzlePhotoMVVMViewModel

/**
 * Use [PuzzlePhotoActivity.Launcher.start] to start the activity.
 */
class PuzzlePhotoActivity : BaseMVVMActivity<ActivityPuzzlePhotoBinding, PuzzlePhotoMVVMViewModel>() {

    private var photoFragment: PuzzlePhotoFragment? = null
    /**
     * Stays -1 when the extra is absent and is handed unchanged to the fragment's selectMode.
     */
    private var photoSize = -1

    override fun getLayoutId(): Int? = Layouts.activity_puzzle_photo

    override fun initView(savedInstanceState: Bundle?) {
        /**
         * bundle arguments
         */
        photoSize = intent.getIntExtra("photoSize", -1)

        findViewById<TextView>(Ids.txt_top_title).text = "相册"
        findViewById<ImageView>(Ids.image_return).setOnClickListener {
            onBackPressed()
        }

        // Only a PuzzlePhotoFragment already in the container is wired; otherwise photoFragment
        // stays null and onStart clears nothing.
        supportFragmentManager.findFragmentById(Ids.fragment_container)?.let {
            if (it is PuzzlePhotoFragment) {
                photoFragment = it
                it.selectMode = photoSize
                it.setOnSelectPhotoListener { photoList ->
                    //return photo path
                    val resultIntent = Intent()
                    resultIntent.putStringArrayListExtra("album_result", photoList)
                    setResult(RESULT_OK, resultIntent)
                    onBackPressed()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns to this screen, so earlier picks do not carry
        // over.
        photoFragment?.clearSelectedPhotos()
    }


    companion object Launcher {
        fun start(activity: Activity, photoSize: Int, requestCode: Int) {
            val intent = Intent(activity, PuzzlePhotoActivity::class.java)
            intent.putExtra("photoSize", photoSize)//pass photoSize
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

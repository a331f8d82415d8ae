/*
 * Shows the bitmap held in the shared PicTools.bitmap field inside a drag-and-scale view and lets
 * the user export it. The title bar's export action saves that bitmap to Pictures through
 * ImageSaver. On success the shared bitmap is recycled and cleared, and the saved file path is
 * returned to the caller as the "edit_result" extra with RESULT_OK. A caller must set
 * PicTools.bitmap before starting this screen, as WebScreenshotsActivity does.
 */
package com.bravotra.puzzlemodel

import com.bravotra.puzzlemodel.R.string as StringIds
import com.bravotra.puzzlemodel.R.layout as LayoutIds
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bravotra.puzzcommon.PicTools
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzcommon.util.ActivityHelper
import com.bravotra.puzzcommon.util.ImageSaver
import com.bravotra.puzzlemodel.databinding.ActivitySaveBitmapBinding

class SaveBitmapActivity : BaseMVVMActivity<ActivitySaveBitmapBinding, BaseMVVMViewModel>() {

    override fun getLayoutId(): Int = LayoutIds.activity_save_bitmap
    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.instance.register(this)
        // With no shared bitmap, the preview is skipped and the screen opens empty instead of
        // failing on the !! below.
        if (PicTools.bitmap != null) {
            binding.dragScaleView.setImageBimap(PicTools.bitmap!!)
        }
        findViewById<TextView>(R.id.txt_top_title).text = getString(StringIds.page_save_bitmap)
        findViewById<ImageView>(R.id.image_return).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.txt_top_title_right).apply {
            visibility = View.VISIBLE
            text = getString(StringIds.str_puzzle_export)
            setOnClickListener { exportBitmap(it) }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun exportBitmap(view: View) {
        // PicTools.bitmap becomes null after any successful save; without it the export fails.
        val shared = PicTools.bitmap
        if (shared == null) {
            Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        // The callback gets a success flag and the saved file path, and the path is used only on
        // success.
        ImageSaver.saveToPictures(this, shared) { success: Boolean, photoPath: String ->
            if (success) {
                PicTools.apply {
                    // Recycling frees the pixel memory before the reference is dropped, so later
                    // readers of PicTools.bitmap see null rather than a recycled bitmap.
                    bitmap!!.recycle()
                    bitmap = null
                }
                val intent = Intent();
                intent.putExtra("edit_result", photoPath)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Lets the user slice one picture into a grid of tiles and hands the edited result back to the
 * caller. initView loads the first path of the "photoList" extra into the cutter view, then
 * registers the splitDone observer and the preview launcher. Grid buttons set the tile counts and
 * fit buttons rescale the image. The preview button snapshots the view, cuts it into
 * CutterManConfig.bitmaps and sets splitDone, whose observer opens PreviewActivity. An OK result
 * from that screen is forwarded with the grid counts as this activity's own result before it
 * finishes.
 */
package com.bravotra.cutterman

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bravotra.cutterman.databinding.ActivityCutterManBinding
import com.bravotra.puzzcommon.dialog.LoadingDialog
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.util.ActivityHelper

/**
 * 切图主界面，可根据需要选择切出来的图片数量，并给出原图片的预览
 * @see BaseMVVMActivity 承载ViewModel的Activity基类
 */
class CutterManActivity : BaseMVVMActivity<ActivityCutterManBinding, CutterManMVVMViewModel>(),
    View.OnClickListener {

    /**
     * 图片路径
     */
    private var imagePath = ""

    /**
     * 图片Bitmap，为了从ImageView上获取到图片大小信息
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Set in initView; while it is null, openPreview launches nothing.
     */
    private var previewLauncher : ActivityResultLauncher<Intent>? = null

    /**
     * Only an OK result with non-null data is forwarded and closes this screen; any other result
     * leaves the user here to adjust the grid again.
     */
    private fun onEditResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val list = data.getStringArrayListExtra("edit_result")
                val intent = Intent()
                intent.putExtra("edit_result", list)
                // The grid counts are read from the view when the result arrives, so they match
                // the last grid chosen.
                intent.putExtra(
                    "horizontalPicNumber",
                    mVDB.imageCutterMan.horizontalPicNumber
                )
                intent.putExtra(
                    "verticalPicNumber",
                    mVDB.imageCutterMan.verticalPicNumber
                )
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 根据切图结果打开预览界面
     */
    private fun openPreview(previewReady: Boolean) {
        // The dialog is dismissed for any emitted value, not only when the split is ready.
        LoadingDialog.dismiss()
        if (previewReady) {
            // Reset so that a recreated activity's new observer does not open the preview again.
            mVM.splitDone.value = false
            val intent = Intent(this, PreviewActivity::class.java)
            intent.putExtra(
                "horizontalPicNumber",
                mVDB.imageCutterMan.horizontalPicNumber
            )
            intent.putExtra(
                "verticalPicNumber",
                mVDB.imageCutterMan.verticalPicNumber
            )
            previewLauncher?.launch(intent)
        }
    }

    /**
     * 获取到分割后的图片，并通知切图完成。
     */
    private fun splitImage() {
        //获取编辑区域图片
        mVDB.imageCutterMan.isDrawingCacheEnabled = true
        mVDB.imageCutterMan.buildDrawingCache(true)
        // The drawing cache is copied before caching is turned off, so the tiles are cut from the
        // copy.
        val bitmap = Bitmap.createBitmap(mVDB.imageCutterMan.drawingCache)
        mVDB.imageCutterMan.isDrawingCacheEnabled = false
        //去除区域间距宽度。
        //计算预览图片的实际相关属性，主要是控件宽度和图片的缩放间距有关系
        val width = mVDB.imageCutterMan.itemWidth.toInt()
        //获取预览图片相关属性
        val pW = bitmap.width
        val pH = bitmap.height
        //获取横向、纵向区域个数
        val horizontalPicNumber: Int = mVDB.imageCutterMan.horizontalPicNumber
        val verticalPicNumber: Int = mVDB.imageCutterMan.verticalPicNumber
        //获取预览图片边框宽度相关属性
        val oW = width * horizontalPicNumber + (horizontalPicNumber - 1) * 24
        val oH = width * verticalPicNumber + (verticalPicNumber - 1) * 24
        val eW = pW * width / oW
        val eH = pH * width / oH
        val ow = pW * 24 / oW
        val oh = pH * 24 / oH
        //分割图片
        CutterManConfig.bitmaps = ArrayList()
        // Tiles are added row by row, left to right, so index = row * horizontalPicNumber +
        // column.
        for (i in 0 until verticalPicNumber) {
            for (j in 0 until horizontalPicNumber) {
                val b = Bitmap.createBitmap(bitmap, (eW + ow) * j, (eH + oh) * i, eW, eH)
                CutterManConfig.bitmaps.add(b)
            }
        }
        // This runs on the calling thread, so the observer opens the preview right after the
        // split.
        mVM.splitDone.value = true
    }


    /**
     * 真对垂直布局图片的特殊填充方法。
     */
    private fun fitVerticalImage() {
        mVDB.imageCutterMan.scaleType = ImageView.ScaleType.MATRIX
        val sWidth = mVDB.imageCutterMan.measuredWidth
        val sHeight = mVDB.imageCutterMan.measuredHeight
        // Before layout the measured sizes are 0, and without a source bitmap the call does
        // nothing.
        if (sWidth > 0 && sHeight > 0 && sourceBitmap != null) {
            // Fits the bitmap height to the view, clamped to 0.3..4. For example, a view 1500 high
            // and a bitmap 200 high give 7.5, which is clamped to 4.
            val scale: Float = sHeight * 1.0f / sourceBitmap!!.height
            val dx = (sWidth - sourceBitmap!!.width) * 1.0f / 2
            val dy = (sHeight - sourceBitmap!!.height) * 1.0f / 2
            val nowScale: Float = if (scale >= 4.0f) {
                4.0f
            } else if (scale <= 0.3f) {
                0.3f
            } else {
                scale
            }
            val matrix = Matrix()
            matrix.setScale(
                nowScale,
                nowScale,
                (sourceBitmap!!.width / 2).toFloat(),
                (sourceBitmap!!.height / 2).toFloat()
            )
            // Scaling about the bitmap centre keeps that centre fixed. The translation then moves
            // it to the view centre: a 600x1000 bitmap in a 1080x1500 view has dx 240 and dy 250,
            // so (300,500) lands at (540,750).
            matrix.postTranslate(dx, dy)
            //重置视图
            mVDB.imageCutterMan.imageMatrix = matrix
            //重新设置图片尺寸等
            mVDB.imageCutterMan.setImageLocation(nowScale, dx, dy)
            mVDB.imageCutterMan.invalidate()
        }
    }

    /**
     * 针对水平布局图片的填充方法，按控件宽度缩放。
     */
    private fun fitHorizontalImage(){
        mVDB.imageCutterMan.scaleType = ImageView.ScaleType.MATRIX
        val sWidth = mVDB.imageCutterMan.measuredWidth
        val sHeight = mVDB.imageCutterMan.measuredHeight
        if (sWidth > 0 && sHeight > 0 && sourceBitmap != null) {
            // Same as the vertical fit, but the scale comes from the width ratio.
            val scale: Float = sWidth * 1.0f / sourceBitmap!!.width
            val nowScale: Float
            val dx = (sWidth - sourceBitmap!!.width) * 1.0f / 2
            val dy = (sHeight - sourceBitmap!!.height) * 1.0f / 2
            nowScale = if (scale >= 4.0f) {
                4.0f
            } else if (scale <= 0.3f) {
                0.3f
            } else {
                scale
            }
            val matrix = Matrix()
            matrix.setScale(
                nowScale,
                nowScale,
                (sourceBitmap!!.width / 2).toFloat(),
                (sourceBitmap!!.height / 2).toFloat()
            )
            matrix.postTranslate(dx, dy)
            //重置视图
            mVDB.imageCutterMan.imageMatrix = matrix
            //重新设置图片尺寸等
            mVDB.imageCutterMan.setImageLocation(nowScale, dx, dy)
            mVDB.imageCutterMan.invalidate()
        }
    }

    /**
     * 点击返回键
     *
     * @param view ImageView
     */
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * 区域划分，可根据需要修改区域划分的个数
     *
     * @param horizontalNum 横向区域个数
     * @param verticalNum   纵向区域个数
     */
    private fun applySquares(horizontalNum: Int, verticalNum: Int) {
        // Clears all four option highlights so that only the option the caller sets afterwards
        // stays marked.
        clearSelection()
        mVDB.imageCutterMan.setSquaresNumber(horizontalNum, verticalNum)
    }

    /**
     * 初始化标题区域，预览按钮，返回按钮，标题均在这个方法中实现
     */
    private fun initTitleBar() {
        val rightTitle: TextView = findViewById(R.id.txt_cutter_man_top_title)
        rightTitle.text = getString(R.string.cutter_man_title)
        findViewById<ImageView>(R.id.image_cutter_man_return).setOnClickListener { view: View ->
            onBackClick(
                view
            )
        }
        val txtPreview: TextView = findViewById(R.id.txt_cutter_man_top_title_right)
        txtPreview.visibility = View.VISIBLE
        txtPreview.text = getString(R.string.string_preview)
        txtPreview.setOnClickListener { view: View -> onPreviewClick(view) }
    }

    /**
     * 去除所有选中状态
     */
    private fun clearSelection() {
        mVDB.relayoutItem9.background = null
        mVDB.relayoutItem6.background = null
        mVDB.relayoutItem4.background = null
        mVDB.relayoutItem3.background = null
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_cutter_man
    }

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.instance.register(this)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        mVDB.lifecycleOwner = this
        mVDB.setClickListener(this)
        //获取从首页传递过来的图片路径信息
        imagePath = intent.getStringArrayListExtra("photoList")!![0]
        Glide.with(this).load(imagePath).into(mVDB.imageCutterMan)
        initTitleBar()
        // The observer and the launcher are registered here, before any preview click can split
        // the image.
        mVM.splitDone.observe(this) { previewReady: Boolean ->
            openPreview(
                previewReady
            )
        }
        previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onEditResult)
    }

    /**
     * 按钮的点击事件均在此方法中实现
     *
     * @param view View
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The options map to columns x rows: 3x3, 3x2, 2x2 and 3x1, giving 9, 6, 4 and 3
            // tiles.
            R.id.relayout_cutter_man_item_9 -> {
                applySquares(3, 3)
                mVDB.relayoutItem9.setBackgroundResource(R.drawable.cutter_man_radio_bg)
            }

            R.id.relayout_cutter_man_item_6 -> {
                applySquares(3, 2)
                mVDB.relayoutItem6.setBackgroundResource(R.drawable.cutter_man_radio_bg)
            }

            R.id.relayout_cutter_man_item_4 -> {
                applySquares(2, 2)
                mVDB.relayoutItem4.setBackgroundResource(R.drawable.cutter_man_radio_bg)
            }

            R.id.relayout_cutter_man_item_3 -> {
                applySquares(3, 1)
                mVDB.relayoutItem3.setBackgroundResource(R.drawable.cutter_man_radio_bg)
            }

            R.id.img_cutter_man_vertical -> {
                // The bitmap is taken from the drawable currently shown, so the view must already
                // hold an image.
                sourceBitmap = mVDB.imageCutterMan.drawable.toBitmap()
                fitVerticalImage()
            }

            R.id.img_cutter_man_horizontal -> {
                sourceBitmap = mVDB.imageCutterMan.drawable.toBitmap()
                fitHorizontalImage()
            }
        }
    }

    //预览为点击后直接切图后进入到预览界面
    private fun onPreviewClick(view: View) {
        // The dialog stays up until openPreview dismisses it.
        LoadingDialog.show(this)
        splitImage()
    }
}

/*
 * Resizes the first photo of the "photoList" extra to a width and height typed by the user, saves
 * it through ImageSaver and returns the saved path as "edit_result". Glide loads the photo twice:
 * once for display, and once as a Bitmap kept in a lateinit field, which also fills both fields
 * with the photo's size. Two text watchers keep the fields in the photo's aspect ratio, and each
 * uses the other field's flag to ignore the echo of its own setText. Export validates the fields,
 * scales the kept bitmap and, on a successful save, finishes with RESULT_OK.
 */
package com.bravotra.puzzlemodel

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bravotra.puzzcommon.mvvm.BaseMVVMActivity
import com.bravotra.puzzcommon.util.ImageSaver
import com.bravotra.puzzlemodel.databinding.ActivityPicSizeModifyBinding
import com.bravotra.puzzlemodel.transverselongitudinal.TransverseLongitudinalMVVMViewModel

class PicSizeModifyActivity :
    BaseMVVMActivity<ActivityPicSizeModifyBinding, TransverseLongitudinalMVVMViewModel>() {
    private lateinit var bitmap: Bitmap

    // 为 false 时跳过下一次输入回调，避免宽高互相联动
    private var widthWatching = true
    /**
     * TextView.setText runs the watcher synchronously, so a cleared flag is back to true as soon
     * as the setText that it guards returns.
     */
    private var heightWatching = true

    override fun getLayoutId(): Int? = R.layout.activity_pic_size_modify

    // 实现图片放大或缩小方法
    private fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Scale factors are target over source per axis, so the aspect ratio can change: 1200x800
        // to 600x600 gives factors 0.5 and 0.75, and createBitmap with filtering yields a 600x600
        // copy.
        val width = bitmap.width
        val height = bitmap.height
        // 设置缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 创建一个Matrix对象，用于保存图片的变换矩阵
        val matrix = Matrix()
        // 设置矩阵的缩放比例
        matrix.postScale(scaleWidth, scaleHeight)
        // 使用原始Bitmap和Matrix对象创建一个新的Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    private fun getScaledBitmap(): Bitmap? {
        val strWidth = binding.etWidth.text.toString()
        val strHeight = binding.etHeight.text.toString()
        // An empty field counts as 0, which the next check rejects.
        val newWidth = if (strWidth.isEmpty()) 0 else strWidth.toInt()
        val newHeight = if (strHeight.isEmpty()) 0 else strHeight.toInt()
        // Both sides must be in 1..9999. The bounds are checked before the loaded bitmap, so a bad
        // value reports its own message.
        if (newWidth > 0 && newHeight > 0) {
            if (newWidth > 9999 || newHeight > 9999) {
                Toast.makeText(this, "输入的数值过大", Toast.LENGTH_SHORT).show()
                return null
            }
        } else {
            Toast.makeText(this, "输入的数值有误", Toast.LENGTH_SHORT).show()
            return null
        }
        // Nothing to scale while the photo has not loaded, or when it failed to load.
        if (!::bitmap.isInitialized) {
            Toast.makeText(this, "导出失败，请重试", Toast.LENGTH_SHORT).show()
            return null
        }
        return scaleBitmap(bitmap, newWidth, newHeight)
    }

    fun hideKeyboard(view: View) {
        //隐藏软键盘
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the caller sent no "photoList"; only its first entry is used.
        val photoList = intent.getStringArrayListExtra("photoList")!!
        Glide.with(this)
            .load(photoList[0])
            .into(binding.ivImage)
        // The second load decodes a Bitmap for scaling. Both fields are filled from its size with
        // both flags cleared, so neither watcher recalculates the other.
        Glide.with(this)
            .asBitmap()
            .load(photoList[0])
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // bitmap is lateinit. Until this callback runs, typing into either field
                    // changes only that field, and export fails with a toast.
                    bitmap = resource
                    widthWatching = false
                    heightWatching = false
                    binding.etWidth.setText(resource.width.toString())
                    binding.etHeight.setText(resource.height.toString())
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnExport.setOnClickListener {
            // This local scaled copy shadows the field, so only the scaled copy is recycled after
            // saving and the loaded bitmap stays usable. At an unchanged size createBitmap can hand
            // back the loaded bitmap itself, which is then left alone.
            val bitmap = getScaledBitmap()
            if (bitmap != null) {
                // This runs only for a non-null scaled copy; on a failed save the activity stays
                // open and the fields keep their values.
                ImageSaver.saveToPictures(this, bitmap) { success, uriPath ->
                    if (success) {
                        if (bitmap !== this.bitmap) bitmap.recycle()
                        val returnIntent = Intent()
                        returnIntent.putExtra("edit_result", uriPath)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    } else {
                        Toast.makeText(this, "导出失败，请重试", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        binding.etWidth.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {// 判断是否是“done”键
                hideKeyboard(binding.etWidth)
            }
            // Returns true for every action, so the field reports each editor action as handled,
            // not only Done.
            true
        }
        binding.etWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) { // 输入完成后触发
                if (!widthWatching) {
                    widthWatching = true
                    return
                }
                // Clearing the width clears the height too, and the height's watcher is told to
                // skip that change.
                if (editable == null || editable.isEmpty()) {
                    heightWatching = false
                    binding.etHeight.setText("")
                    return
                }
                // Before the photo has loaded there is no ratio, so the other field is left alone.
                if (!::bitmap.isInitialized) return
                val aspectRatio = bitmap.width.toFloat() / bitmap.height
                // Height is width divided by the ratio, rounded: for a 1200x800 photo the ratio is
                // 1.5, so typing 600 sets the height to 400.
                val calculatedHeight = Math.round(editable.toString().toInt() / aspectRatio)
                heightWatching = false
                binding.etHeight.setText(calculatedHeight.toString())
            }
        })

        binding.etHeight.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {// 判断是否是“done”键
                hideKeyboard(binding.etHeight)
            }
            true
        }
        binding.etHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) { // 输入完成后触发
                if (!heightWatching) {
                    heightWatching = true
                    return
                }
                // Clearing the height likewise clears the width without a recalculation.
                if (editable == null || editable.isEmpty()) {
                    widthWatching = false
                    binding.etWidth.setText("")
                    return
                }
                if (!::bitmap.isInitialized) return
                val aspectRatio = bitmap.width.toFloat() / bitmap.height
                // Width is height times the ratio: with a ratio of 1.5, a height of 300 gives a
                // width of 450.
                val calculatedWidth = Math.round(editable.toString().toInt() * aspectRatio)
                widthWatching = false
                binding.etWidth.setText(calculatedWidth.toString())
            }
        })

    }

}

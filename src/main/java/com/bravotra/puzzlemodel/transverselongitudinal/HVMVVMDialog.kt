/*
 * Dialog that shows one bean's image, lets the user adjust a crop rectangle on it, previews that
 * region, and returns the edited bean. Glide loads the image path into the crop view. The bean's
 * saved rectangle is applied in a runnable posted to that view, so it runs after the current pass
 * rather than during creation. Confirming writes the crop view's current rectangle into the same
 * bean object and passes it to the listener. Cancelling dismisses without changing the bean.
 */
package com.bravotra.puzzlemodel.transverselongitudinal

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bravotra.puzzcommon.mvvm.BaseMVVMDialogFragment
import com.bravotra.puzzlemodel.R
import com.bravotra.puzzlemodel.databinding.DialogHvPuzzleBinding
import com.bravotra.puzzlemodel.bean.HVPuzzleBean

/**
 * 裁剪框
 * The defaults give the no-argument constructor that the fragment manager recreates it with.
 * */
class HVMVVMDialog(
    private val bean: HVPuzzleBean = HVPuzzleBean(),
    private val listener: OnCropConfirmListener? = null
) : BaseMVVMDialogFragment<DialogHvPuzzleBinding>(R.layout.dialog_hv_puzzle), View.OnClickListener {

    interface OnCropConfirmListener {
        fun onBeanConfirmed(bean: HVPuzzleBean)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches don't close it; the cancel and confirm buttons do.
        setCancelable(false)
        mVDB.clickListener = this@HVMVVMDialog
        Glide.with(this@HVMVVMDialog).load(bean.imagePath).into(mVDB.imgDialogHvView)
        mVDB.imgDialogHvView.post { initCropRect() }
    }

    private fun initCropRect() {
        mVDB.imgDialogHvView.setCropRectF(bean.rectf)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            //取消
            R.id.img_dialog_hv_cancel -> {
                dialog?.dismiss()
            }
            R.id.show_image_btn -> {
                // Nothing to preview until Glide has loaded a BitmapDrawable.
                val bitmap: Bitmap = (mVDB.imgDialogHvView.drawable as? BitmapDrawable)?.bitmap ?: return
                mVDB.partImageView.setViewImageBitmap(bitmap)
                mVDB.partImageView.setPartRectF(mVDB.imgDialogHvView.cropRectF)
            }
            R.id.img_dialog_hv_ok -> {
                bean.rectf = mVDB.imgDialogHvView.cropRectF
                // The listener is null when the dialog is built with the defaults, so confirming
                // then only dismisses.
                listener?.onBeanConfirmed(bean)
                dialog?.dismiss()
            }
            else -> {
                //nothing
            }
        }
    }
}

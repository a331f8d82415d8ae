/*
 * Dialog fragment that inflates layoutId through data binding, makes the window background
 * transparent on start, and can dock the dialog at the bottom at display width. Unlike
 * BaseMVVMDialogFragment, which takes these values in its constructor, layout and mode here are
 * protected properties. They must be set before onCreateView runs, and layoutId must hold a real
 * layout resource by then.
 */
package com.bravotra.puzzcommon.mvvm

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * Subclasses set layoutId, and fullWidthMode 1 to dock the dialog at the bottom at screen width.
 */
open class BaseVDBDialogFragment<VDB : ViewDataBinding> : DialogFragment() {

  lateinit var mVDB: VDB

  protected var layoutId: Int = 0
  protected var fullWidthMode: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    mVDB = DataBindingUtil.inflate(inflater, layoutId, container, false)
    return mVDB.root
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (1 == fullWidthMode) {
      val size = Point()
      // getSize reports the display size in pixels, so the dialog spans the full screen width.
      requireActivity().windowManager.defaultDisplay.getSize(size)
      dialog?.window?.setGravity(Gravity.BOTTOM)
      dialog?.window?.attributes?.width = size.x
    }
  }
}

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
 * layoutId and fullWidthMode are private and fixed at 0, so inflation uses layout id 0 unless
 * changed here.
 */
open class BaseVDBDialogFragment<VDB : ViewDataBinding> : DialogFragment() {

  lateinit var mVDB: VDB

  private var layoutId: Int = 0
  private var fullWidthMode: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    mVDB = DataBindingUtil.inflate(inflater, layoutId, container, false)
    return mVDB.root
  }

  override fun onStart() {
    super.onStart()
    // Transparent window background so only the inflated layout's own background shows.
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // fullWidthMode is always 0 here, so this branch does not run as written.
    if (1 == fullWidthMode) {
      val size = Point()
      requireActivity().windowManager.defaultDisplay.getSize(size)
      dialog?.window?.setGravity(Gravity.BOTTOM)
      dialog?.window?.attributes?.width = size.x
    }
  }
}

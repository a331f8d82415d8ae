/*
 * Base for MVVM menu fragments that carries a lateinit PuzzleInterface callback, which must be
 * assigned before it is first read or the read throws.
 */
package com.bravotra.puzzlemodel.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.bravotra.puzzcommon.mvvm.BaseMVVMFragment
import com.bravotra.puzzlemodel.transverselongitudinal.PuzzleInterface

abstract class BaseMenuFragment<VDB : ViewDataBinding, VM : ViewModel> : BaseMVVMFragment<VDB, VM>() {
    // 设置接口变量
    lateinit var puzzleInterface: PuzzleInterface
}

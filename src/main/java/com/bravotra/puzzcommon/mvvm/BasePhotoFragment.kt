/*
 * Abstract fragment base that adds nothing to BaseMVVMFragment's binding and ViewModel setup.
 */
package com.bravotra.puzzcommon.mvvm

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BasePhotoFragment<VDB : ViewDataBinding, VM : ViewModel> :
  BaseMVVMFragment<VDB, VM>()

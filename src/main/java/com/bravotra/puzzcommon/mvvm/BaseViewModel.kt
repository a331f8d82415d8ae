/*
 * Open base ViewModel class, the same as BaseMVVMViewModel, for subclasses to extend.
 */
package com.bravotra.puzzcommon.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
  init {
    MutableLiveData<Any?>()
  }
}

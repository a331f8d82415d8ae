/*
 * Open base ViewModel class for the app's ViewModels to extend.
 */
package com.bravotra.puzzcommon.mvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseMVVMViewModel : ViewModel() {
  init {
    MutableLiveData<Any?>()
  }
}

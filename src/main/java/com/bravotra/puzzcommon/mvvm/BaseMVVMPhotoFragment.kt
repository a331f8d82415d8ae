/*
 * Fragment base that holds one callback for a chosen Uri and one for a map of MediaItem keyed by
 * Int, and gives subclasses both through protected getters. Only the Uri callback has a public
 * setter.
 */
package com.bravotra.puzzcommon.mvvm

import android.net.Uri
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.bravotra.puzzcommon.model.MediaItem

abstract class BaseMVVMPhotoFragment<VDB : ViewDataBinding, VM : ViewModel> :
  BaseMVVMFragment<VDB, VM>() {

  //接受照片集合的变量
  private var uriListener: ((Uri) -> Unit)? = null
  private var photosListener: ((LinkedHashMap<Int, MediaItem>) -> Unit)? = null

  fun setUriListener(listener: (Uri) -> Unit) {
    this.uriListener = listener
  }

  protected fun getPhotosListener(): ((LinkedHashMap<Int, MediaItem>) -> Unit)? {
    return photosListener
  }

  protected fun getUriListener(): ((Uri) -> Unit)? {
    return uriListener
  }
}

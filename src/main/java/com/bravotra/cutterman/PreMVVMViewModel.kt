/*
 * Holds one Boolean LiveData, previewReady, with no initial value.
 */
package com.bravotra.cutterman

import androidx.lifecycle.MutableLiveData
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel

class PreMVVMViewModel : BaseMVVMViewModel() {
    val previewReady = MutableLiveData<Boolean>()
}

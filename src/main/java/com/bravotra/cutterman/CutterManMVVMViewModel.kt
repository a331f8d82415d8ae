/*
 * Holds the split-finished flag that CutterManActivity observes and resets to false when it opens
 * the preview.
 */
package com.bravotra.cutterman

import androidx.lifecycle.MutableLiveData
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel

/**
 * 切图界面的ViewModel，splitDone 在切图完成后被置为 true
 */
class CutterManMVVMViewModel : BaseMVVMViewModel() {
    val splitDone = MutableLiveData<Boolean>()
}

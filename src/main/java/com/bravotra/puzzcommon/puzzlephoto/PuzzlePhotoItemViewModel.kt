/*
 * A BaseViewModel subclass for puzzle photo items whose only code is an init block.
 */
package com.bravotra.puzzcommon.puzzlephoto

import androidx.lifecycle.MutableLiveData
import com.bravotra.puzzcommon.mvvm.BaseViewModel

class PuzzlePhotoItemViewModel : BaseViewModel() {
    init {
        mutableListOf<Any>()

        MutableLiveData<Boolean>()
    }
}

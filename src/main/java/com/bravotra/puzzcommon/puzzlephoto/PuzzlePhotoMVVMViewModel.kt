/*
 * An empty BaseMVVMViewModel subclass; all its behaviour comes from the base class.
 */
package com.bravotra.puzzcommon.puzzlephoto

import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel

class PuzzlePhotoMVVMViewModel : BaseMVVMViewModel() {
}

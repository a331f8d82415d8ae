package com.bravotra.puzzlemodel.transverselongitudinal

import com.bravotra.puzzlemodel.bean.HVPuzzleBean

// 菜单Fragment的回调接口
interface PuzzleInterface {
    fun onSizeChanged(ratio: Int)
    /**
     * onBeanInserted and onBeansReplaced pass the whole list plus the affected index rather than a
     * single bean; onBeanInserted gets null when the edit is cancelled.
     */
    fun onBeanInserted(beans: ArrayList<HVPuzzleBean>?, position: Int)
    fun onReset()
    fun onBeansReplaced(beans: ArrayList<HVPuzzleBean>, position: Int)
    fun onBorderChanged(color: Int)
    fun onBgColorChanged(color: Int)
    fun onRotationChanged(angle: Int)
    fun onRoundChanged(round: Int)
    fun onSave()
}

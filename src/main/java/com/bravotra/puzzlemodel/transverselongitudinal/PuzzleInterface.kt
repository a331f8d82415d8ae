package com.bravotra.puzzlemodel.transverselongitudinal

import com.bravotra.puzzlemodel.bean.HVPuzzleBean

// 菜单Fragment的回调接口
interface PuzzleInterface {
    fun onSize(size: Int)
    /**
     * onBeanInsert and onBeanReplace pass the whole list plus the affected index rather than a
     * single bean.
     */
    fun onBeanInsert(mList: ArrayList<HVPuzzleBean>, index: Int)
    fun onReset()
    fun onBeanReplace(mList: ArrayList<HVPuzzleBean>, index: Int)
    fun onBorderColor(borderSize: Int)
    fun onBgColor(color: Int)
    fun onDistortion(distortion: Int)
    fun onCornerRadius(cornerRadius: Int)
    fun onSave()
}

package com.bravotra.puzzlemodel.transverselongitudinal

import com.bravotra.puzzlemodel.bean.HVPuzzleBean

// 菜单Fragment的回调接口
interface PuzzleInterface {
    fun onPanelSelected(panel: Int)
    /**
     * onEditFinished and onBeansReplaced pass the whole list plus the affected index rather than a
     * single bean; onEditFinished gets null when the edit is cancelled.
     */
    fun onEditFinished(beans: ArrayList<HVPuzzleBean>?, position: Int)
    fun onOpenAlbum()
    fun onBeansReplaced(beans: ArrayList<HVPuzzleBean>, position: Int)
    fun onBackgroundColorChanged(color: Int)
    fun onInnerGapChanged(gap: Int)
    fun onOuterGapChanged(gap: Int)
    fun onRoundChanged(round: Int)
    fun onPickColor()
}

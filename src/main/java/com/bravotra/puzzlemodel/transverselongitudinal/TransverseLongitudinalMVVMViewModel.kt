package com.bravotra.puzzlemodel.transverselongitudinal

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzlemodel.bean.HVPuzzleBean

class TransverseLongitudinalMVVMViewModel : BaseMVVMViewModel() {
    //菜单面板
    var menuPanel: Int = 0

    //圆角（dp）
    var cornerRadius: Int = 0

    //内边距
    var innerGap: Int = 0

    //图片相对长条缩小的尺寸
    var stripInset: Float = 0f

    //外边距
    var outerGap: Int = 0

    //边框、编辑、背景面板
    val borderPanel: Int = 1
    val editPanel: Int = 2
    val backgroundPanel: Int = 3


    //纵向拼图
    var isVertical: Boolean = true

    //编辑状态
    var editing = MutableLiveData<Boolean>()

    /**
     * -1 means no photo has been chosen yet.
     */
    var selectedIndex: Int = -1 //先储存选中图片的下标

    var bitmapsLiveData = MutableLiveData<ArrayList<Bitmap>>()

    var beans = ArrayList<HVPuzzleBean>()
    /**
     * Strip size in dp; initView swaps the two for a horizontal puzzle.
     */
    var stripWidth: Float = 270f //默认长条宽度
    var stripHeight: Float = 180f //默认长条高度

    var bgColor: Int = Color.parseColor("#FFFFFFFF")

    /**
     * -1 means nothing was selected before.
     */
    var lastSelectedIndex: Int = -1

}

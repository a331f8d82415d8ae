package com.bravotra.puzzlemodel.transverselongitudinal

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.bravotra.puzzcommon.mvvm.BaseMVVMViewModel
import com.bravotra.puzzlemodel.bean.HVPuzzleBean

class TransverseLongitudinalMVVMViewModel : BaseMVVMViewModel() {
    //行
    var rowCount: Int = 0

    //列
    var columnCount: Int = 0

    //行索引
    var currentIndex: Int = 0

    //裁剪比
    var cropRatio: Float = 0f

    //选择下标
    var selectedPosition: Int = 0

    //横向
    val typeOne: Int = 1
    val typeTwo: Int = 2
    val typeThree: Int = 3


    //放入图片
    var isEnabled: Boolean = true

    var loadingState = MutableLiveData<Boolean>()

    /**
     * -1 means no ratio has been chosen yet.
     */
    var ratioIndex: Int = -1 //先储存比例的下标

    var bitmapsLiveData = MutableLiveData<ArrayList<Bitmap>>()

    var beans = ArrayList<HVPuzzleBean>()
    /**
     * 270 points to the top of the circle, the same as -90.
     */
    var startAngle: Float = 270f //默认顶部角度-90
    var endAngle: Float = 180f //默认起始角度

    var bgColor: Int = Color.parseColor("#FFFFFFFF")

    /**
     * -1 means nothing was selected before.
     */
    var lastSelectedIndex: Int = -1

}

/*
 * A process-wide singleton holding a path, an enabled flag and a bitmap; only setPath changes path
 * and flag.
 */
package com.bravotra.puzzcommon

import android.graphics.Bitmap

/**
 *  拼图需求工具；
 */
object PicTools {
    //路径
    var path: String = "picTools"
        private set
    var enabled: Boolean = true
        private set
    var bitmap:Bitmap?=null
    /**
     * 设置路径
     */
    fun setPath(path: String, enabled: Boolean = true) {
        this.path = path
        this.enabled = enabled
    }

}

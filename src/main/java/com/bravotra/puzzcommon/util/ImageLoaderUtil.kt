package com.bravotra.puzzcommon.util

import android.content.Context
import com.bumptech.glide.Glide

object ImageLoaderUtil {
    /**
     * Frees Glide's memory cache, as a list item starts to be dragged.
     */
    fun clearMemory(context: Context) {
        // Glide requires this call to run on the main thread.
        Glide.get(context).clearMemory()
    }
}

/*
 * Media entry whose identity is its URI: two items are equal when their URI strings match, and the
 * hash code and string form also come from the URI.
 */
package com.bravotra.puzzcommon.model

import android.content.ContentResolver
import android.net.Uri

/**
 * desc   : 媒体 item
 */
class MediaItem(
    uri: Uri, date: String, val size: Long = -1,
    resolver: ContentResolver? = null, path: String = "",
    var selected: Boolean = false
) : UriHolder(uri) {

    override fun equals(other: Any?): Boolean {
        if (other is MediaItem) {
            return uri.toString() == other.uri.toString()
        }
        return false
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return uri.toString()
    }


}

package com.bravotra.puzzcommon.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriPathUtils {
    /**
     * The file behind a picked photo: a media store uri gives its DATA column, a file uri its path,
     * and a plain path stays as it is. Null when the store has no such row.
     */
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            // query may return null, in which case the result is null. use closes the cursor on
            // every path.
            ContentResolver.SCHEME_CONTENT -> context.contentResolver.query(
                uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
            ContentResolver.SCHEME_FILE -> uri.path
            // A uri with no scheme is treated as a bare path and returned unchanged.
            null -> uri.toString()
            else -> null
        }
    }
}

package com.weidu.psimageedit

import android.content.ContentUris
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Photos in the media store stand-in's folder, and waiting for the work that Glide and coroutines
 * hand to other threads.
 */
object TestSupport {

    /** Writes a PNG under DCIM/Camera whose pixel (x, y) is color(x, y), dated modified. */
    fun writePhoto(
        name: String, width: Int, height: Int,
        modified: Long = Date().time,
        color: (Int, Int) -> Int
    ): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height) for (x in 0 until width) bitmap.setPixel(x, y, color(x, y))
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        dir.mkdirs()
        val file = File(dir, name)
        // PNG is lossless and ignores the quality, so color(x, y) reads back exactly.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Set after writing, since writing would update the modified time; the store lists newest
        // first by it.
        file.setLastModified(modified)
        return file
    }

    /** The media store uri of a photo that writePhoto made. */
    fun uriOf(file: File): String {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null)!!.use {
            while (it.moveToNext()) if (it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) == file.path) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0)).toString()
            }
        }
        error("not listed: $file")
    }

    /** Runs the main looper until done() holds, giving other threads time; fails after timeoutMs. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idle first so main-looper callbacks that done() waits for have run; the sleep lets
            // other threads progress.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}

/*
 * Saves bitmaps to files or to the shared media store, captures WebView content, and builds
 * bitmaps by rounded cropping and concatenation. Each save picks PNG or JPEG from the name's
 * ending. saveToPictures names a timestamped JPEG and, depending on PicTools.enabled, either goes
 * through saveImageToGallery (DCIM-relative and media-store aware) or writes straight into
 * PicTools.path through saveBitmapToFile. Bitmaps created here use RGB_565, so they carry no
 * alpha, and getBitmapSize sets the limit on WebView captures.
 */
package com.bravotra.puzzcommon.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebView
import com.bravotra.puzzcommon.PicTools
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Locale

object ImageSaver {
    /**
     * 将 Bitmap 保存到指定路径
     */
    private fun saveBitmapToFile(bitmap: Bitmap, path: String, fileName: String): Boolean {
        // Creates the directory chain if it is missing and deletes any file with the same name
        // first, so each save replaces the old file.
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()

        val file = File(dir, fileName)
        if (file.exists()) file.delete()

        // An IOException from creating, writing or closing the file is logged and turned into
        // false.
        return try {
            // Only the lowercased ending is checked, so "a.PNG" and even "apng" give PNG, and
            // every other name gives JPEG; quality 100 affects JPEG only.
            val format = if (fileName.lowercase(Locale.getDefault()).endsWith("png"))
                Bitmap.CompressFormat.PNG
            else
                Bitmap.CompressFormat.JPEG

            file.createNewFile()
            val fos = FileOutputStream(file)
            bitmap.compress(format, 100, fos)
            fos.flush()
            fos.close()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Callback target for the media scan; it does nothing, so scan results never reach callers.
     */
    private fun onScanCompleted(path: String?, uri: Uri?) {
        // 可在此处处理扫描完成后的操作
    }

    /**
     * 将 Bitmap 直接保存到指定目录
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap, path: String, fileName: String): Boolean {
        return saveBitmapToFile(bitmap, path, fileName)
    }

    /**
     * 保存图片到媒体库
     */
    fun saveImageToGallery(context: Context, bitmap: Bitmap, relativePath: String, name: String): Boolean {
        // The MIME type follows the same ending rule as saveBitmapToFile, so the declared type
        // matches the written format.
        val ext = name.lowercase(Locale.getDefault())
        val mime = if (ext.endsWith("png")) "image/png" else "image/jpeg"
        // Below Android 10 the file is written directly under the public DCIM folder and then
        // handed to the media scanner; from Android 10 on, it goes through MediaStore with
        // RELATIVE_PATH instead.
        return if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
            val path = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)}${File.separator}$relativePath${File.separator}"
            val success = saveBitmapToFile(bitmap, path, name)
            // The scan is requested even when the write failed, and the returned value reflects
            // only the write.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(path + name),
                arrayOf(mime)
            ) { p: String?, uri: Uri? -> onScanCompleted(p, uri) }
            success
        } else {
            // The entry lands at DCIM/relativePath/ in shared storage, with the given name as its
            // display name.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, mime)
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}${File.separator}$relativePath${File.separator}")
            }

            var uri: Uri? = null
            var fos: OutputStream? = null
            try {
                // insert creates the entry first, and the bitmap is then streamed into it at
                // quality 100, as in the pre-Android-10 branch.
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                fos = context.contentResolver.openOutputStream(uri!!)
                if ("image/png" == mime) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos!!)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos!!)
                }
                fos?.flush()
                fos?.close()
                true
            } catch (e: IOException) {
                e.printStackTrace()
                // The stream is released and the entry that insert made is not left empty.
                runCatching { fos?.close() }
                uri?.let { context.contentResolver.delete(it, null, null) }
                false
            }
        }
    }

    /**
     * The file is named picture_ plus the current milliseconds with a .jpeg ending, so both
     * branches write JPEG. result is called on this thread with either (true, path) or (false,
     * "").
     */
    fun saveToPictures(context: Context, bitmap: Bitmap, result: (Boolean,String)->Unit) {
        val fileName = "picture_" + System.currentTimeMillis() + ".jpeg"
        if (PicTools.enabled) {
            val isSaved = saveImageToGallery(
                context,
                bitmap,
                PicTools.path,  // 预设的保存目录（相对于 DCIM）
                fileName
            )
            if (isSaved) {
                // The reported path is where saveImageToGallery put the file, under DCIM.
                val targetDir = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)}${File.separator}${PicTools.path}${File.separator}$fileName"
                result(true,targetDir)
            } else {
                result(false,"")
            }
        } else {
            val isSave = saveBitmap(context,bitmap,PicTools.path,fileName)
            if (isSave){
                // In this branch PicTools.path is used as the directory itself, not as a path
                // relative to DCIM.
                result(true, PicTools.path +"/"+fileName)
            }else{
                result(false, "")
            }
        }

    }

    /**
     * 捕获 WebView 内容为 Bitmap
     */
    fun captureWebView(webView: WebView): Bitmap? {
        // capturePicture records the whole page rather than only the visible part, so its width
        // and height can be large.
        val snapShot = webView.capturePicture()
        val bmp = Bitmap.createBitmap(snapShot.width, snapShot.height, Bitmap.Config.RGB_565)
        // RGB_565 takes 2 bytes per pixel and the limit is 62,914,560 bytes. A 1080 x 30000 page
        // needs 64,800,000 bytes and returns null, while a 1080 x 20000 page (43,200,000 bytes) is
        // drawn.
        val size = getBitmapSize(bmp)
        // 如果位图太大，则放弃捕获
        if (size > 60 * 1024 * 1024) { // 60MB
            return null
        }

        // The snapshot is replayed onto the bitmap's canvas; RGB_565 keeps no transparency.
        val canvas = Canvas(bmp)
        snapShot.draw(canvas)
        return bmp
    }

    /**
     * 裁剪圆角位图
     */
    fun cropRoundedBitmap(
        left: Int, top: Int, paddingX: Int, paddingY: Int, radius: Int,
        targetWidth: Int, mode: Int, bitmap: Bitmap,
        backgroundColor: Int, rectF: RectF
    ): Bitmap {
        // rectF is multiplied by the bitmap's size, so it is read as fractions of the source, and
        // cropRatio is the crop's width over its height in pixels.
        val cropRatio = rectF.width() * bitmap.width /
                (rectF.height() * bitmap.height)
        val targetHeight: Int
        val targetW: Int

        // Mode 0 treats targetWidth as the output width and derives the height; any other mode
        // treats it as the height. Example: a 1000 x 800 bitmap with rectF 0..0.5 by 0..1 crops
        // 500 x 800 pixels, ratio 0.625, so mode 0 with 400 gives 400 x 640 and other modes give
        // 250 x 400.
        if (mode == 0) {
            targetHeight = (targetWidth / cropRatio).toInt()
            targetW = targetWidth
        } else {
            targetW = (targetWidth * cropRatio).toInt()
            targetHeight = targetWidth
        }

        // left and top are margins before the image and paddingX/paddingY are margins after it,
        // and all of them are added to the output size.
        val newBitmapTargetWidth = targetW + left + paddingX
        val newBitmapTargetHeight = targetHeight + top + paddingY

        // The margins cancel, so this equals targetW; scale maps crop pixels onto it, as in 400 /
        // 500 = 0.8.
        val containerWidth = newBitmapTargetWidth - left - paddingX
        val scale = containerWidth / (rectF.width() * bitmap.width)

        // The scaled top-left corner of the crop is moved to (left, top); with rectF.left 0.5 on a
        // 1000-wide bitmap at scale 0.8, the shift is 400 pixels.
        val translateX = rectF.left * bitmap.width * scale
        val translateY = rectF.top * bitmap.height * scale

        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(-translateX + left, -translateY + top)
        }

        val roundedBitmap = Bitmap.createBitmap(
            newBitmapTargetWidth,
            newBitmapTargetHeight,
            Bitmap.Config.RGB_565
        )
        val roundCanvas = Canvas(roundedBitmap)
        // After the layer is merged, the background shows in the margins and outside the rounded
        // corners.
        roundCanvas.drawColor(backgroundColor)

        val paint = Paint().apply { isAntiAlias = true }
        // An offscreen layer over the image area lets the rounded rectangle act as a mask for the
        // bitmap.
        val counter = roundCanvas.saveLayer(
            left.toFloat(), top.toFloat(),
            (newBitmapTargetWidth - paddingX).toFloat(),
            (newBitmapTargetHeight - paddingY).toFloat(),
            paint, Canvas.ALL_SAVE_FLAG
        )
        roundCanvas.drawRoundRect(
            left.toFloat(), top.toFloat(),
            (newBitmapTargetWidth - paddingX).toFloat(),
            (newBitmapTargetHeight - paddingY).toFloat(),
            radius.toFloat(), radius.toFloat(), paint
        )
        // SRC_ATOP draws the bitmap only where the rounded rectangle already put pixels, which
        // clips it to the rounded shape.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        roundCanvas.drawBitmap(bitmap, matrix, paint)
        paint.xfermode = null
        // Restoring merges the masked layer onto the background.
        roundCanvas.restoreToCount(counter)

        return roundedBitmap
    }

    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: a density of
        // 2.75 and 10 dp give 27.5 + 0.5 = 28.
        return (density * dp + 0.5f).toInt()
    }

    /**
     * 拼接位图（横向或纵向）
     */
    fun concatBitmaps(bitmapList: ArrayList<Bitmap>, width: Int, height: Int, isVertical: Boolean): Bitmap {
        // width and height come from the caller and are not derived from the list; anything drawn
        // past them is clipped by the canvas.
        val concatenatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(concatenatedBitmap)
        val paint = Paint()
        var currentX = 0
        var currentY = 0

        // Each bitmap starts where the previous one ended on the chosen axis and at 0 on the
        // other; in vertical mode, heights 300 and 500 are drawn at y 0 and y 300.
        for (bmp in bitmapList) {
            if (isVertical) {
                canvas.drawBitmap(bmp, 0f, currentY.toFloat(), paint)
                currentY += bmp.height
            } else {
                canvas.drawBitmap(bmp, currentX.toFloat(), 0f, paint)
                currentX += bmp.width
            }
        }

        return concatenatedBitmap
    }

    /**
     * 获取 Bitmap 占用内存大小
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getBitmapSize(bitmap: Bitmap): Int {
        // allocationByteCount counts the whole buffer, which can exceed byteCount when a bitmap
        // reuses a larger one; older API levels fall back to byteCount or to rowBytes times
        // height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.allocationByteCount
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.byteCount
        }
        return bitmap.rowBytes * bitmap.height
    }
}

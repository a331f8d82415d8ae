/*
 * Image view that shows a cropped part of a bitmap with rounded corners. cropPart turns a
 * rectangle given as fractions of the bitmap into a pixel crop; setViewData uses it with a bean's
 * rectangle and rounding and resizes the layout to the crop's aspect ratio, while setPartRectF
 * crops again from the bitmap stored by setViewImageBitmap. setRound rounds the corners through
 * the view outline from API 21, and through a path that draw clips the canvas with on older
 * versions.
 */
package com.bravotra.puzzlemodel.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.bravotra.puzzlemodel.bean.HVPuzzleBean
import com.bravotra.puzzlemodel.R.styleable as CustomStyleables

class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    AppCompatImageView(context, attrs) {
    private var roundRadius: Int = 0
    private var outlineProvider: ViewOutlineProvider? = null
    private var clipPath: Path? = null
    private var bounds: RectF? = null
    private var viewBitmap: Bitmap? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, CustomStyleables.CircleImageView)
        typedArray.recycle()
    }


    /**
     * Below API 21 the canvas is clipped to the rounded path; save and restore keep that clip from
     * reaching anything drawn after this view.
     */
    override fun draw(canvas: Canvas) {
        var needRestore = false
        if (android.os.Build.VERSION_CODES.LOLLIPOP > android.os.Build.VERSION.SDK_INT && roundRadius > 0) {
            needRestore = true
            canvas.save()
            clipPath?.let {
                canvas.clipPath(it)
            }
        }
        super.draw(canvas)
        if (needRestore) {
            canvas.restore()
        }
    }

    /**
     * The path is built from the view's size at the time of the call, and the outline is
     * invalidated only when the radius actually changes.
     */
    fun setRound(round: Int) {
        val need = round != roundRadius
        roundRadius = round
        if (clipPath == null) {
            clipPath = Path()
        }
        if (bounds == null) {
            bounds = RectF()
        }
        // A radius of 0 turns outline clipping off; the old path stays, but draw skips clipping
        // while the radius is 0.
        if (roundRadius != 0) {
            if (android.os.Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
                if (outlineProvider == null) {
                    // The provider reads roundRadius, so each later radius reaches the outline too.
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            outline?.setRoundRect(0, 0, width, height, roundRadius.toFloat())
                        }

                    }
                }
                setOutlineProvider(outlineProvider)
                clipToOutline = true
            }
            val width = width.toFloat()
            val height = height.toFloat()
            bounds?.set(0f, 0f, width, height)
            clipPath?.reset()
            bounds?.let {
                clipPath?.addRoundRect(
                    it,
                    roundRadius.toFloat(),
                    roundRadius.toFloat(),
                    Path.Direction.CW
                )
            }
        } else {
            if (android.os.Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
                clipToOutline = false
            }
        }
        if (need && android.os.Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
            invalidateOutline()
        }


    }

    /**
     * Shows the part of bitmap that bean.rectf frames, rounded by bean.imgRound. Orientation 0 keeps
     * the view's width and sizes its height to the part, 1 keeps the height, as the export does.
     */
    fun setViewData(bitmap: Bitmap, bean: HVPuzzleBean, orientation: Int) {
        val part = cropPart(bitmap, bean.rectf)
        layoutParams?.let {
            // Integer math keeps one side and scales the other, e.g. width 600 with a 400x300 crop
            // gives height 600*300/400 = 450, and orientation 1 with height 450 gives width
            // 450*400/300 = 600.
            if (orientation == 0) it.height = it.width * part.height / part.width
            else it.width = it.height * part.width / part.height
            // Setting layoutParams again makes the view request a new layout with the changed
            // size.
            layoutParams = it
        }
        setImageBitmap(part)
        setRound(bean.imgRound)
    }

    fun setViewImageBitmap(bitmap: Bitmap) {
        viewBitmap = bitmap
        setImageBitmap(bitmap)
    }

    /**
     * Shows the part of the bitmap given to setViewImageBitmap that rectF frames, in fractions of
     * its size.
     */
    fun setPartRectF(rectF: RectF) {
        viewBitmap?.let { setImageBitmap(cropPart(it, rectF)) }
    }

    /**
     * Fractions are rounded to pixels, e.g. a 1000x800 bitmap with (0.1, 0.25, 0.6, 0.75) gives
     * left 100, top 200, right 600, bottom 600, a 500x400 crop; Bitmap.createBitmap throws if the
     * region leaves the bitmap or is empty.
     */
    private fun cropPart(bitmap: Bitmap, rectF: RectF): Bitmap {
        val left = Math.round(rectF.left * bitmap.width)
        val top = Math.round(rectF.top * bitmap.height)
        val right = Math.round(rectF.right * bitmap.width)
        val bottom = Math.round(rectF.bottom * bitmap.height)
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
    }
}

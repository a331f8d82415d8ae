/*
 * Shows a magnifier ring that the user drags across an image to pick a color. The view takes the
 * size of the view passed to setPickView and reads colors from the bitmap passed to setTempBitmap,
 * treating view coordinates as bitmap pixels. Both setters must run before the view is measured or
 * resized, because onMeasure and onSizeChanged read these lateinit fields. Dragging moves the
 * point by the finger's raw movement, keeps it inside the view, samples the pixel under it into
 * color and redraws; lifting the finger calls the listener.
 */
package com.bravotra.puzzlemodel.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class ColorPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    var color: Int = Color.RED

    private var pointX: Float = 0f
    private var pointY: Float = 0f
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private lateinit var tempBitmap: Bitmap
    private lateinit var pickView: View
    private var actionUpListener: (() -> Unit)? = null
    /**
     * The ring is an arc on a 300 px square centered on the point; with a 70 px stroke it covers
     * about 115 to 185 px from the point, filled with the sampled color, and a 5 px black dot
     * marks the exact pixel.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val rectF = RectF()
        rectF.left = (pointX - 150f)
        rectF.top = (pointY - 150f)
        rectF.right = (pointX - 150f) + 300f
        rectF.bottom = (pointY - 150f) + 300f
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.strokeWidth = 70f
        paint.color = color
        paint.style = Paint.Style.STROKE
        val dotPaint = Paint()
        dotPaint.isAntiAlias = true
        dotPaint.isDither = true
        dotPaint.color = Color.BLACK
        dotPaint.style = Paint.Style.FILL
        canvas.drawArc(rectF, -90F, 360F, false, paint)

        canvas.drawCircle(
            pointX,
            pointY,
            5f,
            dotPaint
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size copies pickView's current size, so pickView should already be laid
        // out; a view that has not been laid out reports 0.
        setMeasuredDimension(pickView.width, pickView.height)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        pointX = width / 2f
        pointY = height / 2f
        // The point starts at the center, e.g. a 1080x720 view gives (540, 360), and getPixel
        // throws if the bitmap is smaller than the view.
        color = tempBitmap.getPixel(pointX.toInt(), pointY.toInt())
    }


    /**
     * Returning true keeps the move and up events coming after the down. Raw coordinates are used
     * as deltas, so the point moves with the finger instead of jumping to it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                actionUpListener?.invoke()
            }

            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX;
                val y = event.rawY;
                val dx = x - lastTouchX
                val dy = y - lastTouchY
                pointX += dx;
                pointY += dy;
                // Clamping to 0..width-1 and 0..height-1 keeps getPixel inside the bitmap, e.g.
                // 1079 at most for a width of 1080.
                if (pointX > width - 1) {
                    pointX = (width - 1).toFloat()
                } else if (pointX < 0) {
                    pointX = 0f
                }

                if (pointY > height - 1) {
                    pointY = (height - 1).toFloat()
                } else if (pointY < 0) {
                    pointY = 0f
                }
                lastTouchX = x;
                lastTouchY = y;
                color = tempBitmap.getPixel(pointX.toInt(), pointY.toInt())
                postInvalidate()
            }
        }

        return true
    }

    /**
     * Called on every finger lift, whether or not the point moved.
     */
    fun setOnActionUpListener(listener: (() -> Unit)) {
        actionUpListener = listener

    }

    fun setPickView(view: View) {
        pickView = view
    }

    fun setTempBitmap(bitmap: Bitmap) {
        tempBitmap = bitmap
    }
}

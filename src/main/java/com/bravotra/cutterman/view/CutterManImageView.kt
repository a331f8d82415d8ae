/*
 * An image view that draws a grid of dividing lines over its picture and lets the user pinch to
 * zoom and drag to pan the image matrix. The constructor reads the line colour, stroke width and
 * grid counts from styled attributes and creates both gesture detectors. onMeasure picks the
 * view's aspect from the grid counts and derives the cell size that onDraw uses to place lines.
 * Touch events feed both detectors, whose listeners share the scale and translate fields and post
 * changes onto imageMatrix; setSquaresNumber resets scale and requests layout so cell sizes are
 * recomputed.
 */
package com.bravotra.cutterman.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

import com.bravotra.cutterman.R.color as Colors
import com.bravotra.cutterman.R.styleable as Styleables
import com.bravotra.puzzcommon.util.ImageSaver

class CutterManImageView : AppCompatImageView {
    //图片高宽
    var itemHeight = 0f
    var itemWidth = 0f

    //水平建立的个数
    var horizontalPicNumber = 3

    //竖直建立的个数
    var verticalPicNumber = 3

    private var lineColor: Int = 0
    private var borderWidth: Int = 0

    //缩放手势
    private lateinit var scaleDetector: ScaleGestureDetector
    //平移
    private lateinit var gestureDetector: GestureDetector


    constructor(context: Context) : this(context, null)

    /**
     * Attributes missing from the style fall back to a colour resource, ImageSaver.dpToPx(context,
     * 3f) for the width, and the current 3x3 counts.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.theme.obtainStyledAttributes(
            attrs,
            Styleables.CutterManStyle, 0, 0
        ).apply {
            try {
                lineColor = getColor(
                    Styleables.CutterManStyle_cutterManLineColor,
                    resources.getColor(Colors.color0A0A0A)
                )
                borderWidth =
                    getInteger(Styleables.CutterManStyle_cutterManBorderWidth, ImageSaver.dpToPx(context, 3f))
                horizontalPicNumber =
                    getInteger(Styleables.CutterManStyle_horizontalPicNumber, horizontalPicNumber)
                verticalPicNumber =
                    getInteger(Styleables.CutterManStyle_verticalPicNumber, verticalPicNumber)
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                recycle()
            }
        }
        // Both detectors are lateinit and must exist before onTouchEvent runs.
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        gestureDetector = GestureDetector(context, GestureListener())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Paint().apply {
            color = lineColor
            strokeWidth = borderWidth.toFloat()
        }.apply {
            // Lines sit at multiples of itemWidth from 1 to count-1, so the outer edges get none;
            // with itemWidth 100 and 3 columns, lines fall at x=100 and x=200.
            for (positionX in 1 until horizontalPicNumber) {//竖线
                canvas.drawLine(
                    positionX * itemWidth,
                    0f,
                    positionX * itemWidth,
                    height.toFloat(),
                    this
                )
            }
            for (positionY in 1 until verticalPicNumber) {//横线
                canvas.drawLine(
                    0f,
                    positionY * itemHeight,
                    width.toFloat(),
                    positionY * itemHeight,
                    this
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Until a non-zero size has been measured, measurement is left to the superclass and the
        // cell sizes keep their old values.
        if (measuredHeight == 0 || measuredWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec + 1)
        } else {
            // Later passes reuse the width already measured and ignore the incoming specs.
            val measuredWidth: Int = measuredWidth
            val measuredHeight: Int = when {
                // Equal counts give a square; an integer ratio of 3 (e.g. 3x1, also 10x3 by
                // truncation) gives a third of the width; anything else gives two thirds. Width
                // 900: 3x3 gives 900, 3x1 gives 300, 3x2 gives 600. A vertical count of 0 throws
                // in the integer division.
                horizontalPicNumber * 1f / verticalPicNumber * 1f == 1f -> measuredWidth
                horizontalPicNumber / verticalPicNumber == 3 -> measuredWidth / 3
                else -> measuredWidth * 2 / 3
            }
            // Integer division truncates, so a width of 1000 with 3 columns gives cells of 333.
            itemWidth = (measuredWidth / horizontalPicNumber).toFloat()
            itemHeight = (measuredHeight / verticalPicNumber).toFloat()
            setMeasuredDimension(measuredWidth, measuredHeight + 1)
        }
    }

    /************手势***********/
    private var translateX = 0f
    private var translateY = 0f

    //缩放比例
    private var scale = 1f
    /**
     * Always returning true keeps the whole gesture stream coming to both detectors.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    //设置图片缩放位置
    fun setImageLocation(scale: Float, translateX: Float, translateY: Float) {
        // Only stores the values; the matrix is not touched and nothing is redrawn, but the next
        // pinch uses them for its pivot and scale bounds.
        this.scale = scale
        this.translateX = translateX
        this.translateY = translateY
    }

    //设置建立个数
    fun setSquaresNumber(horizontalPicNumber: Int, verticalPicNumber: Int) {
        this.horizontalPicNumber = horizontalPicNumber
        this.verticalPicNumber = verticalPicNumber
        // Only the stored scale is reset; transforms already posted to imageMatrix remain.
        scale = 1f
        // Triggers onMeasure so the new counts change the aspect and cell sizes.
        requestLayout()
    }

    /**
     * 缩放
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var localScale = detector.scaleFactor
            // Cumulative scale stays strictly between 0.3 and 4; a step that would reach either
            // bound becomes 1. At scale 3.8 a factor of 1.1 gives 4.18, so nothing changes.
            if (scale * localScale >= 4 || scale * localScale <= 0.3f) {
                localScale = 1f
            } else {
                scale *= localScale
            }
            imageMatrix.also {
                // The pivot is the view centre offset by the stored translate values, which hold
                // only the most recent scroll step.
                it.postScale(
                    localScale,
                    localScale,
                    translateX + measuredWidth / 2,
                    translateY + measuredHeight / 2
                )
                invalidate()
            }
            return true
        }
    }

    /**
     * 平移
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            imageMatrix.also {
                // Scroll distance is the previous position minus the current one, so negating it
                // moves the image with the finger; the fields hold this step only, not a running
                // total.
                translateX = -distanceX
                translateY = -distanceY
                it.postTranslate(translateX, translateY)
                invalidate()
            }
            return true
        }
    }
}

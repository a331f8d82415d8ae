/*
 * Shows an image and draws an adjustable crop frame over it: a thirds grid, a thick border, and
 * inset corner and mid-edge marks. On the first draw that has a drawable, the image's on-screen
 * bounds are read from the image matrix and stored as imageRect, and the crop frame starts out
 * covering them. A touch-down picks one of eight handles within hotRadius of the finger, or the
 * frame body for a whole-frame drag. Each move then shifts the frame or one or two edges, keeping
 * it inside the image and no smaller than the minimum size. getCropRectF and setCropRectF express
 * the frame as fractions of imageRect, so they give usable results only after that first draw.
 */
package com.bravotra.puzzlemodel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bravotra.puzzlemodel.R;

/**
 * 图片裁剪框
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Layout attributes read once in the constructor; sizes are read as integers and used directly
     * as pixel values in view coordinates.
     */
    private final boolean showHotCircle;
    private final int lineColor;
    private final int borderStrokeWidth;
    private final int dividerStrokeWidth;
    private final int markSpace;
    private final int markLengthVertex;
    private final int markLengthMiddle;
    private final int hotRadius;
    private final int minCropWidth;
    private final int minCropHeight;

    // 999: 未选中任何控制点；-1: 拖动整个裁剪框；0-7: 控制点下标
    private int activeHandle = 999;

    /**
     * cropRect and imageRect are both in view pixels; imageRect is fixed on the first draw and
     * bounds every move and resize of cropRect.
     */
    private RectF cropRect;
    private RectF imageRect;
    private Paint linePaint;
    /**
     * Eight handle positions rebuilt by updateHandles, with index i matching case i in
     * applyTouchDelta.
     */
    private PointF[] handles;
    /**
     * touchPoint is the current finger position and lastTouch the previous one, so their
     * difference is the per-event delta.
     */
    private PointF touchPoint;
    private PointF lastTouch;
    private Path cropPath;
    /**
     * Reused 3x3 buffer for the image matrix, so onDraw does not allocate an array.
     */
    private float[] matrixValues;
    /**
     * Stays false until a draw with a drawable has set imageRect.
     */
    private boolean initialized;

    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every attribute falls back to a default when it is not set, for example a 150 by 150 minimum
     * crop size and a 50 pixel touch radius.
     */
    public CropImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        showHotCircle = ta.getBoolean(R.styleable.CropImageView_showHotCircle, false);
        lineColor = ta.getColor(R.styleable.CropImageView_lineColor, Color.BLACK);
        borderStrokeWidth = ta.getInteger(R.styleable.CropImageView_borderStrokeWidth, 5);
        dividerStrokeWidth = ta.getInteger(R.styleable.CropImageView_dividerStrokeWidth, 2);
        hotRadius = ta.getInteger(R.styleable.CropImageView_hotRadius, 50);
        markSpace = ta.getInteger(R.styleable.CropImageView_markSpace, 8);
        markLengthVertex = ta.getInteger(R.styleable.CropImageView_markLengthVertex, 20);
        markLengthMiddle = ta.getInteger(R.styleable.CropImageView_markLengthMiddle, 20);
        minCropWidth = ta.getInteger(R.styleable.CropImageView_minCropWidth, 150);
        minCropHeight = ta.getInteger(R.styleable.CropImageView_minCropHeight, 150);
        // The TypedArray must be recycled after the last attribute read; init runs afterwards
        // because it needs lineColor.
        ta.recycle();
        init();
    }

    private void init() {
        cropRect = new RectF();
        imageRect = new RectF();
        handles = new PointF[8];
        for (int i = 0; i < 8; i++) {
            handles[i] = new PointF();
        }
        touchPoint = new PointF();
        lastTouch = new PointF();
        cropPath = new Path();
        // One stroke paint is shared by the grid, the border, the marks and the hot circles, and
        // onDraw changes its width and color between them.
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        matrixValues = new float[9];
    }

    private float distance(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Uses the gap between touchPoint and lastTouch, so the caller must update lastTouch after
     * each call or the same motion is applied twice.
     */
    private void applyTouchDelta() {
        float dx = touchPoint.x - lastTouch.x;
        float dy = touchPoint.y - lastTouch.y;
        // For a whole-frame drag, each delta component is shortened so the frame stops flush with
        // the image edge. Example: cropRect.left is 10, imageRect.left is 0 and dx is -25, so dx
        // becomes -10 and the frame moves to the edge.
        if (activeHandle < 0) {
            if (cropRect.left + dx < imageRect.left) {
                dx = imageRect.left - cropRect.left;
            }
            if (cropRect.top + dy < imageRect.top) {
                dy = imageRect.top - cropRect.top;
            }
            if (cropRect.right + dx > imageRect.right) {
                dx = imageRect.right - cropRect.right;
            }
            if (cropRect.bottom + dy > imageRect.bottom) {
                dy = imageRect.bottom - cropRect.bottom;
            }
            cropRect.offset(dx, dy);
            return;
        }
        // A handle case changes only the edges it owns. Each edge is first clamped to the image
        // bound and then pushed back to keep the minimum size. Corners change two edges; mid-edge
        // handles change one.
        switch (activeHandle) {
            case 0:
                if (cropRect.left + dx < imageRect.left) {
                    cropRect.left = imageRect.left;
                } else {
                    cropRect.left += dx;
                    // The size rule moves the dragged edge back, not the opposite one. Example:
                    // right 300, left 200 and dx +80 would give width 20, so left becomes 300 -
                    // 150 = 150.
                    if (cropRect.width() < minCropWidth) {
                        cropRect.left = cropRect.right - minCropWidth;
                    }
                }
                if (cropRect.bottom + dy > imageRect.bottom) {
                    cropRect.bottom = imageRect.bottom;
                } else {
                    cropRect.bottom += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.bottom = cropRect.top + minCropHeight;
                    }
                }
                break;

            case 1:
                if (cropRect.left + dx < imageRect.left) {
                    cropRect.left = imageRect.left;
                } else {
                    cropRect.left += dx;
                    if (cropRect.width() < minCropWidth) {
                        cropRect.left = cropRect.right - minCropWidth;
                    }
                }
                break;

            case 2:
                if (cropRect.left + dx < imageRect.left) {
                    cropRect.left = imageRect.left;
                } else {
                    cropRect.left += dx;
                    if (cropRect.width() < minCropWidth) {
                        cropRect.left = cropRect.right - minCropWidth;
                    }
                }
                if (cropRect.top + dy < imageRect.top) {
                    cropRect.top = imageRect.top;
                } else {
                    cropRect.top += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.top = cropRect.bottom - minCropHeight;
                    }
                }
                break;

            case 3:
                if (cropRect.top + dy < imageRect.top) {
                    cropRect.top = imageRect.top;
                } else {
                    cropRect.top += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.top = cropRect.bottom - minCropHeight;
                    }
                }
                break;

            case 4:
                if (cropRect.right + dx > imageRect.right) {
                    cropRect.right = imageRect.right;
                } else {
                    cropRect.right += dx;
                    if (cropRect.width() < minCropWidth) {
                        cropRect.right = cropRect.left + minCropWidth;
                    }
                }
                if (cropRect.top + dy < imageRect.top) {
                    cropRect.top = imageRect.top;
                } else {
                    cropRect.top += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.top = cropRect.bottom - minCropHeight;
                    }
                }
                break;

            case 5:
                if (cropRect.right + dx > imageRect.right) {
                    cropRect.right = imageRect.right;
                } else {
                    cropRect.right += dx;
                    if (cropRect.width() < minCropWidth) {
                        cropRect.right = cropRect.left + minCropWidth;
                    }
                }
                break;

            case 6:
                if (cropRect.right + dx > imageRect.right) {
                    cropRect.right = imageRect.right;
                } else {
                    cropRect.right += dx;
                    if (cropRect.width() < minCropWidth) {
                        cropRect.right = cropRect.left + minCropWidth;
                    }
                }
                if (cropRect.bottom + dy > imageRect.bottom) {
                    cropRect.bottom = imageRect.bottom;
                } else {
                    cropRect.bottom += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.bottom = cropRect.top + minCropHeight;
                    }
                }
                break;

            case 7:
                if (cropRect.bottom + dy > imageRect.bottom) {
                    cropRect.bottom = imageRect.bottom;
                } else {
                    cropRect.bottom += dy;
                    if (cropRect.height() < minCropHeight) {
                        cropRect.bottom = cropRect.top + minCropHeight;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Order: 0 bottom-left, 1 left-middle, 2 top-left, 3 top-middle, 4 top-right, 5 right-middle,
     * 6 bottom-right, 7 bottom-middle.
     */
    private void updateHandles() {
        handles[0].set(cropRect.left, cropRect.bottom);
        handles[1].set(cropRect.left, cropRect.top + cropRect.height() / 2);
        handles[2].set(cropRect.left, cropRect.top);
        handles[3].set(cropRect.left + cropRect.width() / 2, cropRect.top);
        handles[4].set(cropRect.right, cropRect.top);
        handles[5].set(cropRect.right, cropRect.top + cropRect.height() / 2);
        handles[6].set(cropRect.right, cropRect.bottom);
        handles[7].set(cropRect.left + cropRect.width() / 2, cropRect.bottom);
    }

    /**
     * 获取裁剪框相对于图片的矩形比例大小
     *
     * @return RectF
     */
    public RectF getCropRectF() {
        // Each edge becomes its offset from the image origin divided by the image size. Example:
        // image 0..400 wide and crop left 100 give 0.25. Before the first draw imageRect is empty,
        // so these divisions are by zero.
        RectF rectF = new RectF();
        rectF.left = (cropRect.left - imageRect.left) / imageRect.width();
        rectF.top = (cropRect.top - imageRect.top) / imageRect.height();
        rectF.right = (cropRect.right - imageRect.left) / imageRect.width();
        rectF.bottom = (cropRect.bottom - imageRect.top) / imageRect.height();
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a drawable no image bounds can be found, so nothing extra is drawn and
        // initialization waits for a later draw.
        if (getDrawable() == null) {
            return;
        }
        if (!initialized) {
            // Scale and translation from the image matrix map the drawable bounds into view space.
            // Example: bounds 800x600, scale 0.5 and translation (0, 50) give (0, 50, 400, 350).
            Rect rect = getDrawable().getBounds();
            getImageMatrix().getValues(matrixValues);
            float sx = matrixValues[Matrix.MSCALE_X];
            float sy = matrixValues[Matrix.MSCALE_Y];
            float dx = matrixValues[Matrix.MTRANS_X];
            float dy = matrixValues[Matrix.MTRANS_Y];
            cropRect.set(dx, dy, dx + rect.width() * sx, dy + rect.height() * sy);
            updateHandles();
            initialized = true;
            // imageRect is copied from the fresh cropRect, so both start equal. Because
            // initialized is never reset, a later drawable does not update them.
            imageRect.set(cropRect);
        }

        linePaint.setStrokeWidth(dividerStrokeWidth);
        // i = 1 and 2 give the two inner lines each way. Example: left 0 and width 300 put
        // vertical lines at 100 and 200.
        for (int i = 1; i < 3; i++) {
            float lineX = cropRect.left + cropRect.width() * i / 3;
            canvas.drawLine(lineX, cropRect.top, lineX, cropRect.bottom, linePaint);
            float lineY = cropRect.top + cropRect.height() * i / 3;
            canvas.drawLine(cropRect.left, lineY, cropRect.right, lineY, linePaint);
        }

        // The border and the marks use this wider stroke; the hot circles keep it too.
        linePaint.setStrokeWidth(borderStrokeWidth);
        canvas.drawRect(cropRect, linePaint);

        // The path is rebuilt on every draw because the marks follow the current cropRect.
        cropPath.reset();

        // Each corner mark is an L whose elbow sits markSpace inside the corner, with arms
        // markLengthVertex long, drawn from one arm end through the elbow.
        cropPath.moveTo(cropRect.left + markSpace + markLengthVertex, cropRect.bottom - markSpace);
        cropPath.lineTo(cropRect.left + markSpace, cropRect.bottom - markSpace);
        cropPath.lineTo(cropRect.left + markSpace, cropRect.bottom - markSpace - markLengthVertex);

        // Each mid-edge mark is a straight bar markSpace inside the edge, reaching
        // markLengthMiddle each way from the edge midpoint, so it is twice that long.
        cropPath.moveTo(cropRect.left + markSpace, cropRect.top + cropRect.height() / 2 - markLengthMiddle);
        cropPath.lineTo(cropRect.left + markSpace, cropRect.top + cropRect.height() / 2 + markLengthMiddle);

        cropPath.moveTo(cropRect.left + markSpace, cropRect.top + markSpace + markLengthVertex);
        cropPath.lineTo(cropRect.left + markSpace, cropRect.top + markSpace);
        cropPath.lineTo(cropRect.left + markSpace + markLengthVertex, cropRect.top + markSpace);

        cropPath.moveTo(cropRect.left + cropRect.width() / 2 - markLengthMiddle, cropRect.top + markSpace);
        cropPath.lineTo(cropRect.left + cropRect.width() / 2 + markLengthMiddle, cropRect.top + markSpace);

        cropPath.moveTo(cropRect.right - markSpace - markLengthVertex, cropRect.top + markSpace);
        cropPath.lineTo(cropRect.right - markSpace, cropRect.top + markSpace);
        cropPath.lineTo(cropRect.right - markSpace, cropRect.top + markSpace + markLengthVertex);

        cropPath.moveTo(cropRect.right - markSpace, cropRect.top + cropRect.height() / 2 - markLengthMiddle);
        cropPath.lineTo(cropRect.right - markSpace, cropRect.top + cropRect.height() / 2 + markLengthMiddle);

        cropPath.moveTo(cropRect.right - markSpace, cropRect.bottom - markSpace - markLengthVertex);
        cropPath.lineTo(cropRect.right - markSpace, cropRect.bottom - markSpace);
        cropPath.lineTo(cropRect.right - markSpace - markLengthVertex, cropRect.bottom - markSpace);

        cropPath.moveTo(cropRect.left + cropRect.width() / 2 - markLengthMiddle, cropRect.bottom - markSpace);
        cropPath.lineTo(cropRect.left + cropRect.width() / 2 + markLengthMiddle, cropRect.bottom - markSpace);

        canvas.drawPath(cropPath, linePaint);

        if (showHotCircle) {
            // The shared paint is switched to blue for the circles and then restored, because the
            // next draw starts with lineColor.
            linePaint.setColor(Color.BLUE);
            for (PointF point : handles) {
                canvas.drawCircle(point.x, point.y, hotRadius, linePaint);
            }
            linePaint.setColor(lineColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Only the first pointer is tracked; looking up the index of its id gives that same
        // pointer's coordinates.
        int pointerId = event.getPointerId(0);
        try {
            int pointerIndex = event.findPointerIndex(pointerId);
            touchPoint.set(event.getX(pointerIndex), event.getY(pointerIndex));
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Resets the selection, then keeps the first handle in index order within
                    // hotRadius, so overlapping handles on a small frame resolve to the lower
                    // index.
                    activeHandle = 999;
                    for (int i = 0; i < handles.length; i++) {
                        if (distance(handles[i], touchPoint) <= hotRadius) {
                            activeHandle = i;
                            break;
                        }
                    }
                    // A touch inside the frame but away from every handle drags the whole frame. A
                    // touch outside leaves 999, which later moves change nothing for.
                    if (999 == activeHandle && cropRect.contains(touchPoint.x, touchPoint.y)) {
                        activeHandle = -1;
                    }
                    // With lastTouch equal to touchPoint, the fall-through into the move branch
                    // applies a zero delta and only redraws.
                    lastTouch.set(touchPoint.x, touchPoint.y);
                    // 继续执行 ACTION_MOVE 的处理

                case MotionEvent.ACTION_MOVE:
                    applyTouchDelta();
                    invalidate();
                    lastTouch.set(touchPoint.x, touchPoint.y);
                    break;

                case MotionEvent.ACTION_UP:
                    break;

                default:
                    // Other actions return early, skipping the handle update.
                    return true;
            }
            // Handles are recomputed after every down, move or up, so the next hit test uses the
            // frame's new edges.
            updateHandles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 根据参数比例设置裁剪框相对于图片的位置和大小
     *
     * @param cropRectF 裁剪框比例大小
     */
    public void setCropRectF(RectF cropRectF) {
        // Converts fractions back into view pixels from imageRect, the inverse of getCropRectF.
        // Example: image 0..400 and left 0.25 give left 100. The input is not clamped to the image
        // or checked against the minimum size.
        cropRect.left = imageRect.left + cropRectF.left * imageRect.width();
        cropRect.top = imageRect.top + cropRectF.top * imageRect.height();
        cropRect.right = imageRect.left + cropRectF.right * imageRect.width();
        cropRect.bottom = imageRect.top + cropRectF.bottom * imageRect.height();
        updateHandles();
        invalidate();
    }

    /**
     * 覆盖原有图片拉伸方式，始终使用 CENTER_INSIDE
     *
     * @param scaleType 忽略此参数
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The requested type is ignored so that the image matrix read on the first draw always
        // uses CENTER_INSIDE placement.
        super.setScaleType(ScaleType.CENTER_INSIDE);
    }
}

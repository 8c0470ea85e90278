/*
 * A freehand drawing surface. Touch input extends one Path, and onDraw strokes it with a
 * round-capped Paint that init builds once from styled attributes. ACTION_DOWN starts a subpath at
 * the finger. Each ACTION_MOVE adds a line segment, notifies the optional listener and schedules a
 * redraw. getBitmap renders the view as it looks now into a new bitmap, and clear empties the
 * path, so strokes from separate gestures pile up until then.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.raltania.core.R

@Suppress("WeakerAccess", "unused")
class DrawingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    interface OnDrawListener {
        fun onDraw()
    }

    /**
     * When false, every touch event is still consumed because onTouchEvent falls through to return
     * true, but nothing is added to the path.
     */
    var isDrawingEnabled = true
    /**
     * One path holds every stroke. Each ACTION_DOWN adds a subpath with moveTo instead of
     * replacing earlier lines.
     */
    private val path = Path()
    private val drawColor: Int
    private val drawStrokeWidth: Float
    private val paint: Paint

    private var onDrawListener: OnDrawListener? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        val typedArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.DrawingView, defStyleAttr, defStyleRes)
        drawColor = typedArray.getColor(
            R.styleable.DrawingView_drawingViewColor,
            ContextCompat.getColor(context, R.color.image_primary_on_white)
        )
        // The fallback is the dp4 dimension resource converted to whole pixels.
        drawStrokeWidth = typedArray.getDimension(
            R.styleable.DrawingView_drawingViewStrokeWidth,
            context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat()
        )
        paint = Paint().apply {
            color = drawColor
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = drawStrokeWidth
            style = Paint.Style.STROKE
        }
        typedArray.recycle()
    }

    fun setOnDrawListener(onDrawListener: OnDrawListener) {
        this.onDrawListener = onDrawListener
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    /**
     * Returning true for ACTION_DOWN keeps the MOVE events of that gesture coming to this view.
     * While drawing is enabled, any other action, such as ACTION_UP, returns false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDrawingEnabled) {
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    path.moveTo(x, y)
                }
                MotionEvent.ACTION_MOVE -> {
                    path.lineTo(x, y)
                    // The listener fires on every move event, so it is called many times per
                    // stroke.
                    onDrawListener?.onDraw()
                    postInvalidate()
                }
                else -> return false
            }
        }
        return true
    }

    fun getBitmap(): Bitmap {
        // Bitmap.createBitmap throws if width or height is zero, which is the case before the view
        // has been laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // View.draw paints the background as well as the path, so the bitmap matches what is on
        // screen.
        this.draw(canvas)
        return bitmap
    }

    fun clear() {
        // The check skips a redraw when there is nothing to erase.
        if (!path.isEmpty) {
            path.reset()
            postInvalidate()
        }
    }
}

/*
 * Hosts one child and shows it turned by a fixed angle taken from the layout's attributes.
 * Measuring sizes the layout to the child's rotated bounds, and layout centres the child at its
 * own size. Drawing rotates the canvas about the centre. Touch dispatch maps each point back into
 * the child's frame through the matrix that onLayout builds.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.raltania.core.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class RotatedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
): ViewGroup(context, attrs, defStyleAttr, defStyleRes) {
    private val rotateMatrix = Matrix()
    private val viewRectRotated = Rect()
    private val tempRectF1 = RectF()
    private val tempRectF2 = RectF()
    private val viewTouchPoint = FloatArray(2) { 0f }
    private val childTouchPoint = FloatArray(2) { 0f }
    private val angle: Int

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.RotateLayout, defStyleAttr, defStyleRes)
        // The angle is in degrees and defaults to 0. Negative values work because measuring
        // compares the absolute remainder modulo 180.
        angle = a.getInt(R.styleable.RotateLayout_rotateLayoutAngle, 0)
        a.recycle()
        setWillNotDraw(false)
    }

    fun getView(): View? = if (childCount > 0) getChildAt(0) else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getView()?.let { view ->
            when {
                // Quarter turns such as 90 or -270 swap the axes, so the child gets the two specs
                // exchanged.
                abs(angle % 180) == 90 -> {
                    measureChild(view, heightMeasureSpec, widthMeasureSpec)
                    setMeasuredDimension(
                        resolveSize(view.measuredHeight, widthMeasureSpec),
                        resolveSize(view.measuredWidth, heightMeasureSpec)
                    )
                }
                abs(angle % 180) == 0 -> {
                    measureChild(view, widthMeasureSpec, heightMeasureSpec)
                    setMeasuredDimension(
                        resolveSize(view.measuredWidth, widthMeasureSpec),
                        resolveSize(view.measuredHeight, heightMeasureSpec)
                    )
                }
                else -> {
                    // Other angles measure the child unconstrained (mode 0 is UNSPECIFIED) and
                    // take its rotated bounding box. At 45 degrees a 100x50 child needs about
                    // 0.707*100 + 0.707*50 = 106.07, so the layout asks for 107 by 107.
                    measureChild(view, MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
                    val cosA = abs(cos(angleC())) * view.measuredWidth + abs(sin(angleC())) * view.measuredHeight
                    val sinA = abs(sin(angleC())) * view.measuredWidth + abs(cos(angleC())) * view.measuredHeight

                    setMeasuredDimension(
                        resolveSize(ceil(cosA).toInt(), widthMeasureSpec),
                        resolveSize(ceil(sinA).toInt(), heightMeasureSpec)
                    )
                }
            }
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun angleC() = angle * (2 * PI) / 360

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t

        if (changed) {
            tempRectF1.set(0f, 0f, w.toFloat(), h.toFloat())
            tempRectF2.also {
                // Rotating by +angle about the centre undoes the -angle drawing rotation, which is
                // what touch mapping needs. Before the first changed layout the matrix is still
                // identity.
                rotateMatrix.setRotate(angle.toFloat(), tempRectF1.centerX(), tempRectF1.centerY())
                rotateMatrix.mapRect(it, tempRectF1)
            }.round(viewRectRotated)
        }

        getView()?.let { view ->
            val childLeft = (w - view.measuredWidth) / 2
            val childTop = (h - view.measuredHeight) / 2

            view.layout(
                childLeft,
                childTop,
                childLeft + view.measuredWidth,
                childTop + view.measuredHeight
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.run {
            save()
            rotate(-angle.toFloat(), this@RotatedLayout.width / 2f, this@RotatedLayout.height / 2f)
            super.dispatchDraw(canvas)
            restore()
        }
    }

    override fun onDescendantInvalidated(child: View, target: View) {
        // The child's dirty area is in unrotated coordinates, so the whole layout is redrawn
        // instead.
        invalidate()
        super.onDescendantInvalidated(child, target)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        viewTouchPoint[0] = event.x
        viewTouchPoint[1] = event.y

        rotateMatrix.mapPoints(childTouchPoint, viewTouchPoint)
        event.setLocation(childTouchPoint[0], childTouchPoint[1])
        val result = super.dispatchTouchEvent(event)
        // The original coordinates are put back because the caller still uses the same event
        // object.
        event.setLocation(viewTouchPoint[0], viewTouchPoint[1])

        return result
    }
}

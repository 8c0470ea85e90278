/*
 * Draws a circular badge, optionally holding a count, over an image button. Badge styling is read
 * once from XML attributes in the constructor and stays fixed afterwards. Colour, count and
 * visibility can change, and each change calls invalidate() so onDraw repaints. The Optional
 * setters compare against the current value first, so repeated identical updates cause no redraw.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import com.raltania.core.R

class ImageBadgeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageButton(context, attrs, defStyle) {

    /**
     * True puts the badge at the bottom corner instead of the top one; see the y calculation in
     * onDraw.
     */
    private val badgeBottom: Boolean
    @get:ColorInt
    var badgeColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Counts above this are shown as the limit plus a plus sign, e.g. a count of 12 with the
     * default 9 shows "9+".
     */
    private val badgeMaxValue: Int
    private val badgeRadius: Float
    private val badgeTextColor: Int
    private val badgeTextSize: Float
    /**
     * Only settable inside the class, so callers change the count through setBadgeValueOptional.
     */
    private var badgeValue: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var badgeVisible: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val paint: Paint

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.ImageBadgeButton)
        badgeBottom = attributes.getBoolean(R.styleable.ImageBadgeButton_imageBadgeButtonBadgeBottom, false)
        badgeColor = attributes.getColor(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeColor,
            ContextCompat.getColor(context, R.color.error)
        )
        badgeMaxValue = attributes.getInt(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeMaxValue,
            BADGE_MAX_VALUE
        )
        badgeRadius = attributes.getDimension(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeRadius,
            context.resources.getDimensionPixelSize(R.dimen.image_badge_radius).toFloat()
        )
        badgeTextColor = attributes.getColor(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeTextColor,
            ContextCompat.getColor(context, R.color.text_view_white)
        )
        badgeTextSize = attributes.getDimension(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeTextSize,
            context.resources.getDimensionPixelSize(R.dimen.image_badge_text).toFloat()
        )
        badgeValue =
            attributes.getInt(R.styleable.ImageBadgeButton_imageBadgeButtonBadgeValue, 0)
        badgeVisible = attributes.getBoolean(
            R.styleable.ImageBadgeButton_imageBadgeButtonBadgeVisible,
            false
        )
        attributes.recycle()
        // Created after the attributes are read so its text size comes from the resolved
        // badgeTextSize; its colour is switched between the circle and the text on each draw.
        paint = Paint().apply {
            textSize = badgeTextSize
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A positive count shows the badge even when badgeVisible is false, while badgeVisible
        // with a zero count gives an empty dot.
        if (badgeVisible || badgeValue > 0) {
            val pivotX = pivotX
            val pivotY = pivotY
            val measuredHeight = measuredHeight
            val measuredWidth = measuredWidth
            // Measure the same text that is drawn below so it is centered in the badge
            val textWidth =
                if (badgeValue > badgeMaxValue) paint.measureText("$badgeMaxValue+")
                else paint.measureText(badgeValue.toString())
            // measuredWidth / 2 is integer division. With the pivot at the centre, a 48x48 view
            // with radius 8 gives x = 24 + 24 - 8 = 40 and, for a top badge, y = 24 - 24 + 8 = 8,
            // so the circle touches the right and top edges.
            val x = pivotX + measuredWidth / 2 - badgeRadius
            val y = if (badgeBottom)
                pivotY + measuredHeight / 2 - badgeRadius
            else
                pivotY - measuredHeight / 2 + badgeRadius
            paint.color = badgeColor
            canvas.drawCircle(x, y, badgeRadius, paint)
            paint.color = badgeTextColor
            // The text is moved left by half its measured width to centre it on x, and its
            // baseline is a third of the text size below y to roughly centre it vertically.
            if (badgeValue > 0) {
                canvas.drawText(
                    if (badgeValue > badgeMaxValue) "$badgeMaxValue+" else badgeValue.toString(),
                    x - textWidth / 2,
                    y + badgeTextSize / 3,
                    paint
                )
            }
        }
    }

    /**
     * Skips the assignment, and so the invalidate(), when the colour is unchanged.
     */
    fun setBadgeColorOptional(@ColorInt value: Int) {
        if (value != badgeColor) {
            badgeColor = value
        }
    }

    fun setBadgeValueOptional(value: Int) {
        if (value != badgeValue) {
            badgeValue = value
        }
    }

    fun setBadgeVisibleOptional(visible: Boolean) {
        if (visible != badgeVisible) {
            badgeVisible = visible
        }
    }

    private companion object {
        const val BADGE_MAX_VALUE = 9
    }
}

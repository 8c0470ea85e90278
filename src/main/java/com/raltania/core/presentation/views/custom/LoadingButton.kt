/*
 * Button that replaces its label with a centred progress drawable while loading and blocks clicks
 * until loading ends. The drawable is sized in onLayout and drawn in onDraw.
 * updateDrawableVisibility, called on every state change, keeps it in step with the loading state,
 * window attachment and visibility. The drawable's callback is this view and verifyDrawable
 * accepts it, so the drawable's own invalidations redraw the button.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.raltania.core.R

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    private val loaderSize = context.resources.getDimensionPixelSize(R.dimen.icon_size)
    private var showLoader = false

    private var isAttached = false
    private var progress: ProgressBarDrawable? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        // The visibility sync is skipped here because progress is still null; onAttachedToWindow
        // performs it later.
        innerShowLoader(
            show = attributes.getBoolean(R.styleable.LoadingButton_loadingButtonIsLoading, false),
            false
        )
        val progressColor = attributes.getColor(
            R.styleable.LoadingButton_loadingButtonColor,
            ContextCompat.getColor(context, R.color.image_primary)
        )
        attributes.recycle()

        progress = ProgressBarDrawable(context, progressColor).also {
            it.callback = this
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centres a loaderSize square in local coordinates: a 200x48 button with loaderSize 24
        // gets bounds 88,12,112,36.
        val size = loaderSize / 2
        val centerX = (right - left) / 2
        val centerY = (bottom - top) / 2
        progress?.setBounds(centerX - size, centerY - size, centerX + size, centerY + size)
    }

    override fun onDraw(canvas: Canvas) {
        // While loading, only the drawable is painted, so the button's text does not appear.
        if (showLoader) {
            progress?.draw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    fun showLoader(show: Boolean) =
        innerShowLoader(show, true)

    private fun innerShowLoader(show: Boolean, updateVisibility: Boolean) {
        showLoader = show
        // Clicks are disabled for the whole loading period.
        isClickable = !show
        invalidate()
        if (updateVisibility) {
            updateDrawableVisibility()
        }
    }

    fun setProgressColor(@ColorInt color: Int) {
        progress?.progressColor = color
        invalidate()
    }

    fun isLoading() = showLoader

    fun setLoadingOptional(isLoading: Boolean) {
        if (isLoading != isLoading()) {
            showLoader(isLoading)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return who === progress || super.verifyDrawable(who)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttached = true
        updateDrawableVisibility()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isAttached = false
        updateDrawableVisibility()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        updateDrawableVisibility()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // onVisibilityAggregated exists only from API 24, so older versions resync here instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            updateDrawableVisibility()
        }
    }

    private fun updateDrawableVisibility() {
        // The drawable is visible only when loading, attached, with the window visible and the
        // view shown; the false argument asks it not to restart.
        progress?.setVisible(showLoader && isAttached && windowVisibility == VISIBLE && isShown, false)
    }
}

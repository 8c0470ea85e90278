package com.raltania.core.presentation.views.custom

import android.content.Context
import androidx.annotation.ColorInt
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * The spinning ring that LoadingButton draws while loading, in one colour. It spins only while it
 * is visible.
 */
class ProgressBarDrawable(context: Context, @ColorInt progressColor: Int) : CircularProgressDrawable(context) {

    @ColorInt
    var progressColor: Int = progressColor
        set(value) {
            field = value
            setColorSchemeColors(value)
        }

    init {
        setStyle(DEFAULT)
        setColorSchemeColors(progressColor)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) start() else stop()
        return changed
    }
}

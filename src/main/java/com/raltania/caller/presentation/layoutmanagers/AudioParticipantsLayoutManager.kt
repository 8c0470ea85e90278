/*
 * Lays out call participant tiles in a horizontal row: a lone participant fills the width,
 * otherwise each tile gets half the RecyclerView width. Every path that creates layout params goes
 * through spanLayoutSize, and updateItemsLayout animates the tile at position 0 when the count
 * crosses one.
 */
package com.raltania.caller.presentation.layoutmanagers

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class AudioParticipantsLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val params = super.generateDefaultLayoutParams()
        return spanLayoutSize(params)
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(c, attrs)
        return spanLayoutSize(params)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(lp)
        return spanLayoutSize(params)
    }

    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // Uses the current itemCount and RecyclerView width at the moment params are created; for
        // example, a width of 1081 gives 540.5, which rounds to 541 per tile.
        layoutParams.width =
            if (itemCount == 1) ViewGroup.LayoutParams.MATCH_PARENT else (width.toDouble() / 2).roundToInt()
        return layoutParams
    }

    /**
     * Animates only the view at adapter position 0 over 120 ms, from its current width to half the
     * width (when the count rose from 1) or to full width; nothing happens if that view is not
     * laid out.
     */
    fun updateItemsLayout(increasedParticipantCountFrom1: Boolean) {
        val newWidth = if (increasedParticipantCountFrom1) {
            (width.toDouble() / 2).roundToInt()
        } else width
        findViewByPosition(0)?.let { firstView ->
            with(
                ValueAnimator.ofInt(firstView.width, newWidth).apply {

                    addUpdateListener {
                        val params = firstView.layoutParams
                        params.width = animatedValue as Int
                        firstView.layoutParams = params
                    }
                    duration = 120
                }
            ) {
                start()
            }
        }
    }
}

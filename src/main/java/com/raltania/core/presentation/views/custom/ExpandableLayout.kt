/*
 * Reveals or hides its children by scaling its measured height with a fraction from 0 to 1.
 * setExpanded sets the state and runs a ValueAnimator whose frames all go through setExpansion,
 * which stores fraction and state, sets visibility, requests layout and notifies the listener;
 * onMeasure then applies the fraction.
 */
package com.raltania.core.presentation.views.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

/**
 * Shows its children by growing from no height to their full height and hides them by shrinking
 * back. The listener gets the expansion fraction (0 collapsed, 1 expanded) and the state.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }

    var duration = 300L

    /**
     * Fraction of the full height now shown.
     */
    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var onExpansionUpdateListener: OnExpansionUpdateListener? = null

    init {
        // Starts collapsed, so it is hidden until expanded.
        visibility = GONE
    }

    /**
     * A running expansion counts as expanded, so toggle during it collapses.
     */
    val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(onExpansionUpdateListener: OnExpansionUpdateListener?) {
        this.onExpansionUpdateListener = onExpansionUpdateListener
    }

    fun toggle() = if (isExpanded) collapse(true) else expand(true)

    fun expand(animate: Boolean) = setExpanded(true, animate)

    fun collapse(animate: Boolean) = setExpanded(false, animate)

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        // Asking for the state already held or headed for does nothing, e.g. expand while
        // EXPANDING.
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        val endState = if (expand) EXPANDED else COLLAPSED
        // Its cancel flag keeps the stopped animation from snapping to the old target.
        animator?.cancel()
        if (!animate) {
            setExpansion(target, endState)
            return
        }
        val runningState = if (expand) EXPANDING else COLLAPSING
        state = runningState
        // Starts from the current fraction: collapsing at 0.6 shrinks from 0.6, not from 1.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = this@ExpandableLayout.duration
            addUpdateListener { setExpansion(it.animatedValue as Float, runningState) }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // A cancel also reaches onAnimationEnd; the flag keeps it from setting the
                    // final state.
                    if (!canceled) setExpansion(target, endState)
                }
            })
            start()
        }
    }

    private fun setExpansion(expansion: Float, state: Int) {
        this.expansion = expansion
        this.state = state
        // Stays visible while collapsing; only the final COLLAPSED state hides it.
        visibility = if (state == COLLAPSED) GONE else VISIBLE
        requestLayout()
        onExpansionUpdateListener?.onExpansionUpdate(expansion, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Children are measured at full size, then the height is scaled: 200 px at 0.25 gives 50
        // px.
        setMeasuredDimension(measuredWidth, (measuredHeight * expansion).roundToInt())
    }
}

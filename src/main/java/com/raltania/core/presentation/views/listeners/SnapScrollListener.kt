/*
 * Tracks the adapter position of the snap helper's chosen view and reports it when the scroll
 * state changes. The settling state is skipped, so positions during a fling are not announced.
 */
package com.raltania.core.presentation.views.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapScrollListener(private val snapHelper: SnapHelper,
                         private val onSnapPositionChangedListener: OnSnapChangedListener) : RecyclerView.OnScrollListener() {
    var snapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val snapPosition = getSnapPosition(recyclerView)
        // Only changes are reported. NO_POSITION counts as a position, so losing the snap view is
        // reported too.
        if (this.snapPosition != snapPosition && newState != RecyclerView.SCROLL_STATE_SETTLING) {
            onSnapPositionChangedListener.onSnapPositionChanged(snapPosition)
            this.snapPosition = snapPosition
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView) : Int {
        // Without a layout manager or a snap view the result is NO_POSITION.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    interface OnSnapChangedListener {
        fun onSnapPositionChanged(position: Int)
    }
}

/*
 * Extends the Maps SupportMapFragment by laying a transparent, full-size FrameLayout over its
 * view. The overlay reports touch-down and touch-up to a listener and still lets every event reach
 * the map underneath. setListener can be called at any time, and touches before that are simply
 * not reported.
 */
package com.raltania.appointments.presentation.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.SupportMapFragment

internal class WorkaroundMapFragment : SupportMapFragment() {

    /**
     * Stays null until setListener is called.
     */
    private var listener: OnTouchListener? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        // The wrapper is added as the last child, so it sits on top and sees touches before the
        // map view below it.
        val layout = super.onCreateView(layoutInflater, viewGroup, savedInstance)
        val frameLayout = TouchableWrapper(requireContext())
        // The transparent background keeps the map fully visible through the overlay.
        frameLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        (layout as ViewGroup).addView(
            frameLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return layout
    }

    fun setListener(listener: OnTouchListener) {
        this.listener = listener
    }

    interface OnTouchListener {
        fun onTouch()
    }

    /**
     * Declared inner so it can read the fragment's listener.
     */
    inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                // A tap calls the listener twice, once on down and once on up; move and cancel
                // events are not reported.
                MotionEvent.ACTION_DOWN -> listener?.onTouch()
                MotionEvent.ACTION_UP -> listener?.onTouch()
            }
            // The wrapper has no children and isn't made clickable, so this returns false and the
            // parent passes the event on to the map beneath.
            return super.dispatchTouchEvent(event)
        }
    }
}

/*
 * Turns raw touches into a double-tap callback. Once set as a view's touch listener, it feeds
 * every event to a GestureDetector that reports back to this object, and onDoubleTap runs the
 * supplied lambda.
 */
package com.raltania.core.presentation.views.listeners

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class OnDoubleClickListener(
    context: Context,
    private val onDoubleClick: () -> Unit,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {
    private val gestureDetector = GestureDetector(context, this)

    override fun onDoubleTap(e: MotionEvent): Boolean {
        onDoubleClick()

        return super.onDoubleTap(e)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}

/*
 * Forwards a click only if the interval, 500 ms by default, has passed since the last forwarded
 * click. Dropped clicks do not restart the timer.
 */
package com.raltania.core.presentation.views.listeners

import android.os.SystemClock
import android.view.View

class OnSingleClickListener(
    private val defaultIntervalMs: Int = DEFAULT_THRESHOLD,
    private val onSingleClick: (View) -> Unit,
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if ((SystemClock.elapsedRealtime() - lastTimeClicked) < defaultIntervalMs) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSingleClick(v)
    }

    private companion object {
        const val DEFAULT_THRESHOLD = 500
    }
}

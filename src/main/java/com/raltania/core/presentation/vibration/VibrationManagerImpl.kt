/*
 * Drives the device vibrator for calls: startCallVibration plays a looping waveform until stop
 * cancels it.
 */
package com.raltania.core.presentation.vibration

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationManagerImpl(private val context: Context) : VibrationManager {

    /**
     * Looked up on first use, so the system service is only fetched once vibration is started or
     * stopped.
     */
    @Suppress("DEPRECATION")
    private val vibration by lazy { context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    override fun startCallVibration() {
        /**
         * [0] - start the first vibration immediately;
         * [1] - vibrate for [VIBRATION_STEP] millis;
         * [2] - pause for [VIBRATION_STEP] millis;
         * [3] - vibrate for [VIBRATION_STEP] millis, then repeat from [0].
         */
        val passingCallVibrationPattern =
            arrayOf(0L, VIBRATION_STEP, VIBRATION_STEP, VIBRATION_STEP).toLongArray()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeat index 0 loops from the start of the pattern. The last step and the first both
            // vibrate with a 0 ms gap between them, so after the first loop each cycle vibrates
            // 500 ms and pauses 250 ms.
            vibration.vibrate(VibrationEffect.createWaveform(passingCallVibrationPattern, 0))
        } else {
            @Suppress("DEPRECATION")
            vibration.vibrate(passingCallVibrationPattern, 0)
        }
    }

    override fun stop() {
        vibration.cancel()
    }

    private companion object {
        const val VIBRATION_STEP = 250L
    }
}

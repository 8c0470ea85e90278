/*
 * Declares how to start a repeating call vibration and how to stop it.
 */
package com.raltania.core.presentation.vibration

interface VibrationManager {

    fun startCallVibration()

    fun stop()
}

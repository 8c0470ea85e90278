/*
 * Adds a signal that the interpreter's video is ready to video interpreter calls, and defines
 * privacy timer constants.
 */
package com.raltania.caller.domain.interactors

interface VideoInterpreterCallerInteractor : InterpreterCallerInteractor, VideoCallerInteractor {

    fun setInterpreterVideoReady()

    companion object {
        // Seconds the implementation waits after connecting before it publishes tracks on its own.
        internal const val PRIVACY_TIMER_DURATION = 10L
        internal const val PRIVACY_TIMER_STEP = 1L
    }
}

/*
 * Contract for a looping call ringtone, a one-shot chat sound, and stopping playback.
 */
package com.raltania.core.presentation.media

import java.io.IOException

interface MediaManager {
    @Throws(IOException::class)
    fun startCallRingtone()
    fun playChatMessage()
    fun stop()
}

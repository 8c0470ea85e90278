/*
 * Plays sounds through one MediaPlayer held in the mediaPlayer field. startCallRingtone first
 * calls stop, which releases whatever player the field holds and clears it, then builds a looping
 * ringtone player. playChatMessage assigns a new player straight to the field.
 */
package com.raltania.core.presentation.media

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import com.raltania.core.R
import java.io.IOException

class MediaManagerImpl(private val context: Context) : MediaManager {

    private var mediaPlayer: MediaPlayer? = null

    override fun playChatMessage() {
        // MediaPlayer.create returns null when the resource cannot be prepared; the field is then
        // null and start is skipped.
        mediaPlayer = MediaPlayer.create(context, R.raw.chat_incoming_message)?.apply { start() }
    }

    @Throws(IOException::class)
    override fun startCallRingtone() {
        // Releases any current player first, so the field refers only to the new ringtone player.
        stop()
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build()
            )
            setDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.ringtone}"))
            isLooping = true
            // prepare blocks until the raw resource is ready. prepare and setDataSource can throw
            // IOException, which reaches the caller as declared.
            prepare()
            start()
        }
    }

    override fun stop() {
        mediaPlayer?.apply {
            stop()
            release()
        }
        // Clearing the field makes a second stop call do nothing.
        mediaPlayer = null
    }
}

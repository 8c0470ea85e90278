// Stand-in for Twilio Video's Kotlin track factories (see com.twilio.video.Track).
package com.twilio.video.ktx

import android.content.Context
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.VideoCapturer

/**
 * Context is ignored here, though Twilio Video builds tracks with it.
 */
fun createLocalAudioTrack(context: Context, enabled: Boolean): LocalAudioTrack? = LocalAudioTrack(enabled)

fun createLocalVideoTrack(context: Context, enabled: Boolean, videoCapturer: VideoCapturer): LocalVideoTrack? =
    LocalVideoTrack(enabled, videoCapturer)

package com.raltania.caller.data.twilio

import android.content.Context
import com.twilio.video.VideoCapturer

/**
 * The camera that the local video track captures from. switchCamera turns between the front and
 * the back camera.
 */
class CameraCapturerCompat(context: Context, source: Source) : VideoCapturer {

    enum class Source { FRONT_CAMERA, BACK_CAMERA }

    var source: Source = source
        private set

    fun switchCamera() {
        source = if (source == Source.FRONT_CAMERA) Source.BACK_CAMERA else Source.FRONT_CAMERA
    }
}

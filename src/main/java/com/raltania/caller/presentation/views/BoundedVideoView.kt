/*
 * A Twilio VideoView that derives its height from its width using the aspect ratio of received
 * video frames. onFrame computes rotated width over rotated height for each usable frame and posts
 * the update to the view's UI thread. A changed ratio requests a new layout, and onMeasure then
 * forces an exact height. Until a frame arrives the ratio stays 0 and measuring falls back to the
 * default.
 */
package com.raltania.caller.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.twilio.video.VideoView
import tvi.webrtc.VideoFrame

@SuppressLint("ViewConstructor")
class BoundedVideoView : VideoView {

    private var expectedFrameRatio = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : this(context, null)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (expectedFrameRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Height follows the width at the aspect ratio of the last received frame
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 720 with a 1280x720 frame (ratio about 1.778) gives an exact
        // height of 405.
        val heightSpec = MeasureSpec.makeMeasureSpec(
            (widthSize / expectedFrameRatio).toInt(),
            MeasureSpec.EXACTLY
        )
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    private fun setExpectedFrameRatio(ratio: Float) {
        // Skipping an equal ratio avoids a layout pass for every frame of a steady stream.
        if (expectedFrameRatio == ratio) return

        expectedFrameRatio = ratio
        requestLayout()
    }

    override fun onFrame(frame: VideoFrame?) {
        super.onFrame(frame)
        if (frame == null || frame.rotatedHeight == 0) {
            return
        }
        post {
            setExpectedFrameRatio(frame.rotatedWidth.toFloat() / frame.rotatedHeight)
        }
    }
}

// Stand-in for Twilio Video's VideoView: a view that takes frames as a video sink and sizes them by
// its scale type; with no video decoder here it fills its frame area with a plain dark colour.
package com.twilio.video

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import tvi.webrtc.VideoFrame
import tvi.webrtc.VideoSink

enum class VideoScaleType { ASPECT_FIT, ASPECT_FILL }

open class VideoView(context: Context, attrs: AttributeSet?) : View(context, attrs), VideoSink {
    var mirror = false
        set(value) { field = value; invalidate() }
    var videoScaleType = VideoScaleType.ASPECT_FIT
        set(value) { field = value; requestLayout() }
    private var frameWidth = 0
    private var frameHeight = 0

    override fun onFrame(frame: VideoFrame?) {
        if (frame == null) return
        frameWidth = frame.rotatedWidth
        frameHeight = frame.rotatedHeight
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (frameWidth == 0 || frameHeight == 0) return
        val scale = if (videoScaleType == VideoScaleType.ASPECT_FILL) maxOf(width.toFloat() / frameWidth, height.toFloat() / frameHeight)
        else minOf(width.toFloat() / frameWidth, height.toFloat() / frameHeight)
        val w = frameWidth * scale
        val h = frameHeight * scale
        canvas.save()
        canvas.clipRect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        canvas.drawColor(Color.DKGRAY)
        canvas.restore()
    }
}

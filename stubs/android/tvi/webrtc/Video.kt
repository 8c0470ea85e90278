// Stand-in for the WebRTC video frame and sink types that Twilio Video's VideoView takes.
package tvi.webrtc

class VideoFrame(val rotatedWidth: Int, val rotatedHeight: Int)

interface VideoSink {
    fun onFrame(frame: VideoFrame?)
}

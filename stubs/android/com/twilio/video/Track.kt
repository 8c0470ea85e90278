// Stand-in for Twilio Video's tracks and publications: a local track holds its enabled state and its
// video sinks; a remote track mirrors the local track another participant published.
package com.twilio.video

import tvi.webrtc.VideoSink

abstract class Track {
    abstract val isEnabled: Boolean
}

abstract class AudioTrack : Track()

abstract class VideoTrack : Track() {
    abstract fun addSink(sink: VideoSink)
    abstract fun removeSink(sink: VideoSink)
}

/** A camera or other source of frames for a local video track. */
interface VideoCapturer

class LocalAudioTrack internal constructor(enabled: Boolean) : AudioTrack() {
    override var isEnabled = enabled
        private set
    internal val enabledListeners = mutableListOf<(Boolean) -> Unit>()

    fun enable(enable: Boolean) {
        if (isEnabled == enable) return
        isEnabled = enable
        enabledListeners.forEach { it(enable) }
    }

    fun release() = enabledListeners.clear()
}

class LocalVideoTrack internal constructor(enabled: Boolean, val videoCapturer: VideoCapturer) : VideoTrack() {
    override var isEnabled = enabled
        private set
    internal val enabledListeners = mutableListOf<(Boolean) -> Unit>()
    internal val sinks = linkedSetOf<VideoSink>()

    fun enable(enable: Boolean) {
        if (isEnabled == enable) return
        isEnabled = enable
        enabledListeners.forEach { it(enable) }
    }

    override fun addSink(sink: VideoSink) { sinks.add(sink) }
    override fun removeSink(sink: VideoSink) { sinks.remove(sink) }

    internal var released = false

    fun release() {
        released = true
        enabledListeners.clear()
        sinks.clear()
    }
}

class RemoteAudioTrack internal constructor(internal val source: LocalAudioTrack) : AudioTrack() {
    override val isEnabled get() = source.isEnabled
}

class RemoteVideoTrack internal constructor(internal val source: LocalVideoTrack) : VideoTrack() {
    override val isEnabled get() = source.isEnabled
    override fun addSink(sink: VideoSink) = source.addSink(sink)
    override fun removeSink(sink: VideoSink) = source.removeSink(sink)
}

class LocalDataTrack internal constructor()
class RemoteDataTrack internal constructor()

interface AudioTrackPublication {
    val audioTrack: AudioTrack?
    val isTrackEnabled: Boolean
}

interface VideoTrackPublication {
    val videoTrack: VideoTrack?
    val isTrackEnabled: Boolean
}

class LocalAudioTrackPublication internal constructor(val localAudioTrack: LocalAudioTrack) : AudioTrackPublication {
    override val audioTrack get() = localAudioTrack
    override val isTrackEnabled get() = localAudioTrack.isEnabled
}

class LocalVideoTrackPublication internal constructor(val localVideoTrack: LocalVideoTrack) : VideoTrackPublication {
    override val videoTrack get() = localVideoTrack
    override val isTrackEnabled get() = localVideoTrack.isEnabled
}

class RemoteAudioTrackPublication internal constructor(val remoteAudioTrack: RemoteAudioTrack) : AudioTrackPublication {
    override val audioTrack get() = remoteAudioTrack
    override val isTrackEnabled get() = remoteAudioTrack.isEnabled
}

class RemoteVideoTrackPublication internal constructor(val remoteVideoTrack: RemoteVideoTrack) : VideoTrackPublication {
    override val videoTrack get() = remoteVideoTrack
    override val isTrackEnabled get() = remoteVideoTrack.isEnabled
    /** Published tracks are subscribed at once here; a released source track is no longer received. */
    val isTrackSubscribed get() = !remoteVideoTrack.source.released
}

class LocalDataTrackPublication internal constructor()
class RemoteDataTrackPublication internal constructor()

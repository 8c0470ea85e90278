// Stand-in for Twilio Video's tracks and publications: a local track holds its enabled state and its
// video sinks and, once published, tells its room of each change; a remote track holds the state that
// its room last read from the stub server for a track another participant published.
package com.twilio.video

import java.util.UUID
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

/** A local track's name, enabled state and the room it is published in, shared by audio and video. */
internal class LocalTrackState(var enabled: Boolean, val kind: String) {
    val name: String = UUID.randomUUID().toString()
    var room: Room? = null

    fun enable(enable: Boolean) {
        if (enabled == enable) return
        enabled = enable
        room?.putTrack(this)
    }

    fun release() {
        room?.removeTrack(this)
        room = null
    }
}

class LocalAudioTrack internal constructor(enabled: Boolean) : AudioTrack() {
    internal val local = LocalTrackState(enabled, "audio")
    override val isEnabled get() = local.enabled

    fun enable(enable: Boolean) = local.enable(enable)
    fun release() = local.release()
}

class LocalVideoTrack internal constructor(enabled: Boolean, val videoCapturer: VideoCapturer) : VideoTrack() {
    internal val local = LocalTrackState(enabled, "video")
    override val isEnabled get() = local.enabled
    internal val sinks = linkedSetOf<VideoSink>()

    fun enable(enable: Boolean) = local.enable(enable)

    override fun addSink(sink: VideoSink) { sinks.add(sink) }
    override fun removeSink(sink: VideoSink) { sinks.remove(sink) }

    fun release() {
        local.release()
        sinks.clear()
    }
}

class RemoteAudioTrack internal constructor(enabled: Boolean) : AudioTrack() {
    override var isEnabled = enabled
        internal set
}

class RemoteVideoTrack internal constructor(enabled: Boolean) : VideoTrack() {
    override var isEnabled = enabled
        internal set
    private val sinks = linkedSetOf<VideoSink>()
    override fun addSink(sink: VideoSink) { sinks.add(sink) }
    override fun removeSink(sink: VideoSink) { sinks.remove(sink) }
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

class RemoteAudioTrackPublication internal constructor(val trackSid: String, val remoteAudioTrack: RemoteAudioTrack) : AudioTrackPublication {
    override val audioTrack get() = remoteAudioTrack
    override val isTrackEnabled get() = remoteAudioTrack.isEnabled
}

class RemoteVideoTrackPublication internal constructor(val trackSid: String, val remoteVideoTrack: RemoteVideoTrack) : VideoTrackPublication {
    override val videoTrack get() = remoteVideoTrack
    override val isTrackEnabled get() = remoteVideoTrack.isEnabled
    /** Published tracks are subscribed at once here, until they are unpublished. */
    var isTrackSubscribed = true
        internal set
}

class LocalDataTrackPublication internal constructor()
class RemoteDataTrackPublication internal constructor()

// Stand-in for Twilio Video's participants: the local participant publishes its tracks into its room
// on the stub server; every other participant there is a RemoteParticipant whose tracks the room
// brings up to date from the server.
package com.twilio.video

import org.json.JSONArray

interface Participant {
    enum class State { CONNECTED, DISCONNECTED }

    val sid: String
    val identity: String
    val state: State
    val networkQualityLevel: NetworkQualityLevel
    val audioTracks: List<AudioTrackPublication>
    val videoTracks: List<VideoTrackPublication>
}

class LocalParticipant internal constructor(
    override val sid: String,
    override val identity: String,
    private val room: Room
) : Participant {
    override val state get() = if (room.state == Room.State.DISCONNECTED) Participant.State.DISCONNECTED else Participant.State.CONNECTED
    /** Nothing is measured on this link. */
    override val networkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN
    private val localAudioTracks = mutableListOf<LocalAudioTrackPublication>()
    private val localVideoTracks = mutableListOf<LocalVideoTrackPublication>()
    override val audioTracks: List<AudioTrackPublication> get() = localAudioTracks.toList()
    override val videoTracks: List<VideoTrackPublication> get() = localVideoTracks.toList()

    /**
     * Here publishing finishes at once, and no LocalParticipant.Listener callback is ever made. In
     * Twilio Video, publishing completes later and is reported through onAudioTrackPublished or
     * onVideoTrackPublished, or the matching failure callback.
     */
    fun publishTrack(track: LocalAudioTrack): Boolean =
        publish(track.local, localAudioTracks.none { it.audioTrack === track }).also { if (it) localAudioTracks.add(LocalAudioTrackPublication(track)) }

    fun publishTrack(track: LocalVideoTrack): Boolean =
        publish(track.local, localVideoTracks.none { it.videoTrack === track }).also { if (it) localVideoTracks.add(LocalVideoTrackPublication(track)) }

    private fun publish(track: LocalTrackState, isNew: Boolean): Boolean {
        if (state == Participant.State.DISCONNECTED || !isNew) return false
        track.room = room
        room.putTrack(track)
        return true
    }

    interface Listener {
        fun onAudioTrackPublished(localParticipant: LocalParticipant, localAudioTrackPublication: LocalAudioTrackPublication)
        fun onAudioTrackPublicationFailed(localParticipant: LocalParticipant, localAudioTrack: LocalAudioTrack, twilioException: TwilioException)
        fun onVideoTrackPublished(localParticipant: LocalParticipant, localVideoTrackPublication: LocalVideoTrackPublication)
        fun onVideoTrackPublicationFailed(localParticipant: LocalParticipant, localVideoTrack: LocalVideoTrack, twilioException: TwilioException)
        fun onDataTrackPublished(localParticipant: LocalParticipant, localDataTrackPublication: LocalDataTrackPublication)
        fun onDataTrackPublicationFailed(localParticipant: LocalParticipant, localDataTrack: LocalDataTrack, twilioException: TwilioException)
        fun onNetworkQualityLevelChanged(localParticipant: LocalParticipant, networkQualityLevel: NetworkQualityLevel)
    }
}

class RemoteParticipant internal constructor(override val sid: String, override val identity: String) : Participant {
    override var state = Participant.State.CONNECTED
        internal set
    /**
     * The level is fixed at NETWORK_QUALITY_LEVEL_UNKNOWN in this stub and
     * onNetworkQualityLevelChanged is never called. Twilio Video reports a measured level for
     * remote participants when network quality is enabled for the room.
     */
    override val networkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN
    private val audioPublications = mutableListOf<RemoteAudioTrackPublication>()
    private val videoPublications = mutableListOf<RemoteVideoTrackPublication>()
    override val audioTracks: List<AudioTrackPublication> get() = audioPublications.toList()
    override val videoTracks: List<VideoTrackPublication> get() = videoPublications.toList()
    val remoteVideoTracks: List<RemoteVideoTrackPublication> get() = videoPublications.toList()
    private var listener: Listener? = null

    /** Tracks published before the listener is set are reported to it as published and subscribed. */
    fun setListener(listener: Listener) {
        this.listener = listener
        audioPublications.forEach { added(it) }
        videoPublications.forEach { added(it) }
    }

    /** Brings the tracks to the server's list (sid, kind, enabled), telling the listener of each change. */
    internal fun update(tracks: JSONArray) {
        val sids = (0 until tracks.length()).map { i ->
            val track = tracks.getJSONObject(i)
            val sid = track.getString("sid")
            // Any kind other than "audio" is taken as video here, so data tracks never reach the
            // listener. Twilio Video reports them through the data-track callbacks.
            if (track.getString("kind") == "audio") audio(sid, track.getBoolean("enabled")) else video(sid, track.getBoolean("enabled"))
            sid
        }
        audioPublications.filter { it.trackSid !in sids }.forEach { publication ->
            audioPublications.remove(publication)
            listener?.onAudioTrackUnsubscribed(this, publication, publication.remoteAudioTrack)
            listener?.onAudioTrackUnpublished(this, publication)
        }
        videoPublications.filter { it.trackSid !in sids }.forEach { publication ->
            videoPublications.remove(publication)
            publication.isTrackSubscribed = false
            listener?.onVideoTrackUnsubscribed(this, publication, publication.remoteVideoTrack)
            listener?.onVideoTrackUnpublished(this, publication)
        }
    }

    private fun audio(sid: String, enabled: Boolean) {
        val known = audioPublications.find { it.trackSid == sid }
            ?: return added(RemoteAudioTrackPublication(sid, RemoteAudioTrack(enabled)).also { audioPublications.add(it) })
        if (known.remoteAudioTrack.isEnabled == enabled) return
        known.remoteAudioTrack.isEnabled = enabled
        if (enabled) listener?.onAudioTrackEnabled(this, known) else listener?.onAudioTrackDisabled(this, known)
    }

    private fun video(sid: String, enabled: Boolean) {
        val known = videoPublications.find { it.trackSid == sid }
            ?: return added(RemoteVideoTrackPublication(sid, RemoteVideoTrack(enabled)).also { videoPublications.add(it) })
        if (known.remoteVideoTrack.isEnabled == enabled) return
        known.remoteVideoTrack.isEnabled = enabled
        if (enabled) listener?.onVideoTrackEnabled(this, known) else listener?.onVideoTrackDisabled(this, known)
    }

    private fun added(publication: RemoteAudioTrackPublication) {
        listener?.onAudioTrackPublished(this, publication)
        listener?.onAudioTrackSubscribed(this, publication, publication.remoteAudioTrack)
    }

    private fun added(publication: RemoteVideoTrackPublication) {
        listener?.onVideoTrackPublished(this, publication)
        listener?.onVideoTrackSubscribed(this, publication, publication.remoteVideoTrack)
    }

    interface Listener {
        fun onAudioTrackPublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackUnpublished(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackSubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, twilioException: TwilioException)
        fun onAudioTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication, remoteAudioTrack: RemoteAudioTrack)
        fun onAudioTrackEnabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onAudioTrackDisabled(remoteParticipant: RemoteParticipant, remoteAudioTrackPublication: RemoteAudioTrackPublication)
        fun onVideoTrackPublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackUnpublished(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackSubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, twilioException: TwilioException)
        fun onVideoTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication, remoteVideoTrack: RemoteVideoTrack)
        fun onVideoTrackEnabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onVideoTrackDisabled(remoteParticipant: RemoteParticipant, remoteVideoTrackPublication: RemoteVideoTrackPublication)
        fun onDataTrackPublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackUnpublished(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication)
        fun onDataTrackSubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
        fun onDataTrackSubscriptionFailed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, twilioException: TwilioException)
        fun onDataTrackUnsubscribed(remoteParticipant: RemoteParticipant, remoteDataTrackPublication: RemoteDataTrackPublication, remoteDataTrack: RemoteDataTrack)
        fun onNetworkQualityLevelChanged(remoteParticipant: RemoteParticipant, networkQualityLevel: NetworkQualityLevel)
    }
}

// Stand-in for Twilio Video's participants: the local participant publishes its tracks into its
// room; every other room of that name sees them through a RemoteParticipant that mirrors it.
package com.twilio.video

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
    /** Nothing is measured on an in-process link. */
    override val networkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN
    internal val localAudioTracks = mutableListOf<LocalAudioTrackPublication>()
    internal val localVideoTracks = mutableListOf<LocalVideoTrackPublication>()
    override val audioTracks: List<AudioTrackPublication> get() = localAudioTracks.toList()
    override val videoTracks: List<VideoTrackPublication> get() = localVideoTracks.toList()

    fun publishTrack(track: LocalAudioTrack): Boolean {
        if (state == Participant.State.DISCONNECTED || localAudioTracks.any { it.audioTrack === track }) return false
        localAudioTracks.add(LocalAudioTrackPublication(track))
        room.remoteCopiesOf(this).forEach { it.published(track) }
        return true
    }

    fun publishTrack(track: LocalVideoTrack): Boolean {
        if (state == Participant.State.DISCONNECTED || localVideoTracks.any { it.videoTrack === track }) return false
        localVideoTracks.add(LocalVideoTrackPublication(track))
        room.remoteCopiesOf(this).forEach { it.published(track) }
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

class RemoteParticipant internal constructor(private val source: LocalParticipant) : Participant {
    override val sid get() = source.sid
    override val identity get() = source.identity
    override var state = Participant.State.CONNECTED
        internal set
    override val networkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_UNKNOWN
    private val audioPublications = source.localAudioTracks.map { RemoteAudioTrackPublication(RemoteAudioTrack(it.localAudioTrack)) }.toMutableList()
    private val videoPublications = source.localVideoTracks.map { RemoteVideoTrackPublication(RemoteVideoTrack(it.localVideoTrack)) }.toMutableList()
    override val audioTracks: List<AudioTrackPublication> get() = audioPublications.toList()
    override val videoTracks: List<VideoTrackPublication> get() = videoPublications.toList()
    val remoteVideoTracks: List<RemoteVideoTrackPublication> get() = videoPublications.toList()
    private var listener: Listener? = null

    init {
        audioPublications.forEach { watch(it.remoteAudioTrack, it) }
        videoPublications.forEach { watch(it.remoteVideoTrack, it) }
    }

    /** Tracks published before the listener is set are reported to it as published and subscribed. */
    fun setListener(listener: Listener) {
        this.listener = listener
        audioPublications.forEach {
            listener.onAudioTrackPublished(this, it)
            listener.onAudioTrackSubscribed(this, it, it.remoteAudioTrack)
        }
        videoPublications.forEach {
            listener.onVideoTrackPublished(this, it)
            listener.onVideoTrackSubscribed(this, it, it.remoteVideoTrack)
        }
    }

    internal fun published(track: LocalAudioTrack) {
        val publication = RemoteAudioTrackPublication(RemoteAudioTrack(track)).also { audioPublications.add(it) }
        watch(publication.remoteAudioTrack, publication)
        listener?.onAudioTrackPublished(this, publication)
        listener?.onAudioTrackSubscribed(this, publication, publication.remoteAudioTrack)
    }

    internal fun published(track: LocalVideoTrack) {
        val publication = RemoteVideoTrackPublication(RemoteVideoTrack(track)).also { videoPublications.add(it) }
        watch(publication.remoteVideoTrack, publication)
        listener?.onVideoTrackPublished(this, publication)
        listener?.onVideoTrackSubscribed(this, publication, publication.remoteVideoTrack)
    }

    private fun watch(track: RemoteAudioTrack, publication: RemoteAudioTrackPublication) =
        track.source.enabledListeners.add { enabled ->
            if (state == Participant.State.CONNECTED) listener?.let {
                if (enabled) it.onAudioTrackEnabled(this, publication) else it.onAudioTrackDisabled(this, publication)
            }
        }

    private fun watch(track: RemoteVideoTrack, publication: RemoteVideoTrackPublication) =
        track.source.enabledListeners.add { enabled ->
            if (state == Participant.State.CONNECTED) listener?.let {
                if (enabled) it.onVideoTrackEnabled(this, publication) else it.onVideoTrackDisabled(this, publication)
            }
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

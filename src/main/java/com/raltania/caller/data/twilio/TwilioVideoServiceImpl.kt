/*
 * Runs one Twilio Video call and turns SDK callbacks into TwilioServiceEvent values pushed on
 * twilioServiceEventSubject. startCall starts an asynchronous connect with this object as room
 * listener, and each remote participant later gets this object as its listener too, so room-level
 * and per-track callbacks all arrive here. The shared state is the room, the local participant and
 * the two local tracks. localParticipant is set only in onConnected, so publishTracks publishes
 * nothing until the connection has succeeded. endCall releases the tracks, disconnects the room
 * and runs the superclass's endCall, with both parts subscribed on the main thread.
 */
package com.raltania.caller.data.twilio

import android.content.Context
import com.raltania.core.rx.subscribeOnMain
import com.twilio.audioswitch.AudioDevice
import com.twilio.video.ConnectOptions
import com.twilio.video.EncodingParameters
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalAudioTrackPublication
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalDataTrackPublication
import com.twilio.video.LocalParticipant
import com.twilio.video.LocalVideoTrack
import com.twilio.video.LocalVideoTrackPublication
import com.twilio.video.LogLevel
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.OpusCodec
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.Room
import com.twilio.video.TwilioException
import com.twilio.video.Video
import com.twilio.video.Vp8Codec
import com.twilio.video.ktx.createLocalAudioTrack
import com.twilio.video.ktx.createLocalVideoTrack
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * One instance acts as room, local-participant and remote-participant listener, so the overloads
 * below are told apart only by their parameter types.
 */
class TwilioVideoServiceImpl(
    private val context: Context
) : AbsTwilioService(context),
    TwilioVideoService,
    LocalParticipant.Listener,
    RemoteParticipant.Listener,
    Room.Listener {
    override val logTag: String = "TwilioVideoServiceImpl"

    /**
     * Null until onConnected copies it from the room, and neither endCall nor onDisconnected
     * resets it.
     */
    private var localParticipant: LocalParticipant? = null
    /**
     * Created by publishTracks and released in endCall; toggleMute fails while it is null.
     */
    private var localAudioTrack: LocalAudioTrack? = null
    /**
     * Non-null from startCall until endCall or a matching onConnectFailure clears it, and
     * startCall uses it as its "call already running" guard.
     */
    private var room: Room? = null
    private var localVideoTrack: LocalVideoTrack? = null
    /**
     * Built once per service with the front camera; every video track from publishTracks and every
     * switchCamera call use this same capturer.
     */
    private val cameraCapturerCompat: CameraCapturerCompat = createCameraCapturerCompat()

    private fun createCameraCapturerCompat(): CameraCapturerCompat {
        return CameraCapturerCompat(context, CameraCapturerCompat.Source.FRONT_CAMERA)
    }

    /**
     * Guards the check-and-set of room in startCall and the identity-checked clear in
     * onConnectFailure.
     */
    private val lock = Any()

    override fun startCall(twilioAccessToken: String, roomName: String) {
        Timber.d("[$logTag] startCall")
        synchronized(lock) {
            // A second startCall while a room is connecting or connected is ignored, so its token
            // and room name are dropped.
            if (room != null) {
                return@synchronized
            }
            // Video.setLogLevel is a static setting, so SDK logging is turned off process-wide on
            // each connect attempt.
            Video.setLogLevel(LogLevel.OFF)
            // Dominant speaker enables room.dominantSpeaker and onDominantSpeakerChanged; network
            // quality enables both onNetworkQualityLevelChanged overloads at minimal verbosity for
            // local and remote participants. Both encoding limits take BITRATE_DEFAULT, and Opus
            // and VP8 are listed as preferred codecs.
            val connectOptions = ConnectOptions.Builder(twilioAccessToken)
                .roomName(roomName)
                .enableDominantSpeaker(true)
                .enableNetworkQuality(true)
                .networkQualityConfiguration(
                    NetworkQualityConfiguration(
                        NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
                        NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL
                    )
                )
                .encodingParameters(EncodingParameters(BITRATE_DEFAULT, BITRATE_DEFAULT))
                .preferAudioCodecs(listOf(OpusCodec()))
                .preferVideoCodecs(listOf(Vp8Codec()))
                .build()
            // connect returns the Room at once while it is still connecting; the outcome arrives
            // later through onConnected or onConnectFailure. Storing it inside the lock keeps the
            // startCall guard consistent.
            room = Video.connect(context, connectOptions, this)
        }
    }

    /**
     * The emitted value is just the negation of the caller's flag, not read from the capturer, so
     * the caller must pass the current state and keep the result: isMirror = true emits false.
     */
    override fun switchCamera(isMirror: Boolean): Single<Boolean> {
        return Single.fromCallable {
            val newMirrorValue = !isMirror
            cameraCapturerCompat.switchCamera()
            return@fromCallable newMirrorValue
        }
    }

    /**
     * Flips the local audio track's enabled flag and emits the new flag, true meaning audio is now
     * on. Because fromCallable defers, the null check happens at subscribe time and the Single
     * errors with IllegalStateException if publishTracks has not created a track.
     */
    override fun toggleMute(): Single<Boolean> {
        return Single.fromCallable {
            localAudioTrack?.let {
                val newValue = !it.isEnabled
                it.enable(newValue)
                newValue
            } ?: throw IllegalStateException("localAudioTrack shouldn't be null")
        }
    }

    /**
     * Same as toggleMute for the video track: an enabled track becomes disabled and false is
     * emitted.
     */
    override fun toggleVideo(): Single<Boolean> {
        return Single.fromCallable {
            localVideoTrack?.let {
                val newValue = !it.isEnabled
                it.enable(newValue)
                newValue
            } ?: throw IllegalStateException("localVideoTrack shouldn't be null")
        }
    }

    /**
     * Each call creates fresh tracks, both enabled from the start, and overwrites the fields.
     */
    override fun publishTracks() {
        // Share your microphone
        localAudioTrack = createLocalAudioTrack(context, true)

        // Share your camera
        localVideoTrack =
            createLocalVideoTrack(context, true, cameraCapturerCompat)

        // If localParticipant is still null, that is, before onConnected, the tracks exist locally
        // but are not published.
        localAudioTrack?.let {
            localParticipant?.publishTrack(it)
        }

        localVideoTrack?.let {
            localParticipant?.publishTrack(it)
        }
    }

    /**
     * mergeArrayDelayError subscribes to both parts and completes only when both finish, reporting
     * any error afterwards, so a failure in one part does not prevent the other.
     */
    override fun endCall(): Completable {
        val disconnectRoom = Completable.fromCallable {
            localAudioTrack?.release()
            localVideoTrack?.release()
            // room is cleared before disconnect so a later startCall passes its guard; the
            // disconnect outcome is then reported through onDisconnected.
            val otherRoom = room
            room = null
            otherRoom?.disconnect()
        }.subscribeOnMain()

        val parentEndCall = super.endCall().subscribeOnMain()

        return Completable.mergeArrayDelayError(disconnectRoom, parentEndCall)
    }

    /**
     * Local and remote quality changes produce the same event type and are told apart only by the
     * participant sid.
     */
    override fun onNetworkQualityLevelChanged(
        localParticipant: LocalParticipant,
        networkQualityLevel: NetworkQualityLevel
    ) {
        sendNetworkQualityLevelChanged(localParticipant.sid, networkQualityLevel)
    }

    private fun sendNetworkQualityLevelChanged(sid: String, networkQualityLevel: NetworkQualityLevel) {
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.NetworkQualityLevelChanged(
                sid,
                networkQualityLevel
            )
        )
    }

    /**
     * For remote audio, disabled, unsubscribed and failed subscription all emit false, while
     * enabled and subscribed emit true, giving one boolean per participant sid.
     */
    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        sendAudioTrackChanged(remoteParticipant.sid, false)
    }

    private fun sendAudioTrackChanged(remoteParticipantId: String, isEnabled: Boolean) {
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.VideoParticipantAudioTrackChanged(isEnabled, remoteParticipantId)
        )
    }

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
        sendAudioTrackChanged(remoteParticipant.sid, true)
    }

    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        // Subscription reports true without reading the track's enabled flag, unlike
        // onVideoTrackSubscribed.
        sendAudioTrackChanged(remoteParticipant.sid, true)
    }

    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException
    ) {
        sendAudioTrackChanged(remoteParticipant.sid, false)
    }

    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack
    ) {
        sendAudioTrackChanged(remoteParticipant.sid, false)
    }

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        sendVideoTrackChanged(remoteParticipant.sid, false)
    }

    private fun sendVideoTrackChanged(remoteParticipantId: String, isEnabled: Boolean) {
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.VideoParticipantVideoTrackChanged(isEnabled, remoteParticipantId)
        )
    }

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
        sendVideoTrackChanged(remoteParticipant.sid, true)
    }

    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        // Two events are sent because a track can be subscribed yet disabled: a newly subscribed
        // disabled track emits subscribed true, then enabled false.
        sentVideoTrackSubscribed(remoteParticipant.sid, true)
        sendVideoTrackChanged(remoteParticipant.sid, remoteVideoTrack.isEnabled)
    }

    private fun sentVideoTrackSubscribed(remoteParticipantId: String, isSubscribed: Boolean) {
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.VideoParticipantVideoTrackSubscribed(
                isSubscribed,
                remoteParticipantId
            )
        )
    }

    /**
     * A failed subscription is reported like an unsubscribe: both flags false.
     */
    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException
    ) {
        sentVideoTrackSubscribed(remoteParticipant.sid, false)
        sendVideoTrackChanged(remoteParticipant.sid, false)
    }

    override fun onVideoTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack
    ) {
        sentVideoTrackSubscribed(remoteParticipant.sid, false)
        sendVideoTrackChanged(remoteParticipant.sid, false)
    }

    override fun onNetworkQualityLevelChanged(
        remoteParticipant: RemoteParticipant,
        networkQualityLevel: NetworkQualityLevel
    ) {
        sendNetworkQualityLevelChanged(remoteParticipant.sid, networkQualityLevel)
    }

    /**
     * Results of local audio publication are not acted on.
     */
    override fun onAudioTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localAudioTrack: LocalAudioTrack,
        twilioException: TwilioException
    ) {
    }

    override fun onAudioTrackPublished(
        localParticipant: LocalParticipant,
        localAudioTrackPublication: LocalAudioTrackPublication
    ) {
    }

    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
    }

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication
    ) {
    }

    /**
     * Data tracks are not used, so all of their callbacks are empty.
     */
    override fun onDataTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localDataTrack: LocalDataTrack,
        twilioException: TwilioException
    ) {
    }

    override fun onDataTrackPublished(
        localParticipant: LocalParticipant,
        localDataTrackPublication: LocalDataTrackPublication
    ) {
    }

    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
    }

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
    }

    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException
    ) {
    }

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication
    ) {
    }

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack
    ) {
    }

    /**
     * The identity comparison clears room only if the failure belongs to the current room, so a
     * late failure from an earlier room cannot wipe out a newer one.
     */
    override fun onConnectFailure(room: Room, twilioException: TwilioException) {
        Timber.d("[$logTag] onConnectFailure twilioException:${twilioException.message}")
        synchronized(lock) {
            if (this.room === room) this.room = null
        }
        audioSwitch?.deactivate()

        val connectFailure = TwilioServiceEvent.ConnectFailure(
            twilioException.code,
            twilioException.explanation
        )
        twilioServiceEventSubject.onNext(connectFailure)
    }

    /**
     * Activates audio routing and selects the first speakerphone device if there is one. Then
     * emits ConnectSuccess, then VideoParticipantConnected for the local participant, then one for
     * each remote participant, then the current dominant speaker, so consumers see the success
     * event before any participant events.
     */
    override fun onConnected(room: Room) {
        Timber.d("[$logTag] onConnected")
        audioSwitch?.activate()
        audioSwitch?.availableAudioDevices?.firstOrNull { it is AudioDevice.Speakerphone }?.let {
            audioSwitch?.selectDevice(it)
        }

        this.localParticipant = room.localParticipant
        twilioServiceEventSubject.onNext(TwilioServiceEvent.ConnectSuccess)
        localParticipant?.let {
            twilioServiceEventSubject.onNext(TwilioServiceEvent.VideoParticipantConnected(it))
        }
        // Participants already in the room when this client joins are handled here and not by
        // onParticipantConnected, which also gives each of them this object as listener.
        room.remoteParticipants.forEach {
            handleNewRemoteParticipant(it)
        }
        room.dominantSpeaker?.let {
            sendDominantSpeakerChanged(it.sid)
        }
    }

    /**
     * A null sid means no participant is currently dominant.
     */
    private fun sendDominantSpeakerChanged(sid: String?) {
        twilioServiceEventSubject.onNext(TwilioServiceEvent.DominantSpeakerChanged(sid))
    }

    /**
     * Reconnect states are not reported as events.
     */
    override fun onReconnected(room: Room) {
    }

    override fun onReconnecting(room: Room, twilioException: TwilioException) {
    }

    /**
     * The room field is left as it is here; only endCall or onConnectFailure clears it.
     */
    override fun onDisconnected(room: Room, twilioException: TwilioException?) {
        Timber.d(
            "[$logTag] onDisconnected twilioException: " +
                "message - ${twilioException?.message}, " +
                "explanation - ${twilioException?.explanation}, " +
                "code - ${twilioException?.code}}"
        )
        audioSwitch?.deactivate()
        val twilioServiceEvent =
            if (twilioException != null) {
                TwilioServiceEvent.DisconnectedWithError(
                    twilioException.code,
                    twilioException.explanation
                )
            } else null
        // DisconnectedWithError is a kind of Disconnected, so a single event is always emitted:
        // with no exception it is a plain Disconnected(), otherwise the code and explanation are
        // carried along.
        val event: TwilioServiceEvent.Disconnected = twilioServiceEvent ?: TwilioServiceEvent.Disconnected()
        twilioServiceEventSubject.onNext(event)
    }

    override fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant) {
        Timber.d("[$logTag] onParticipantConnected remoteParticipant:${remoteParticipant.identity}")
        handleNewRemoteParticipant(remoteParticipant)
    }

    private fun handleNewRemoteParticipant(remoteParticipant: RemoteParticipant) {
        // Without this listener no track callbacks for the participant reach this object, and no
        // audio or video track events would be sent for them.
        remoteParticipant.setListener(this)
        twilioServiceEventSubject.onNext(TwilioServiceEvent.VideoParticipantConnected(remoteParticipant))
    }

    /**
     * Only the sid is sent, so consumers must match it against the participant objects from
     * earlier connected events.
     */
    override fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant) {
        Timber.d("[$logTag] onParticipantDisconnected remoteParticipant:${remoteParticipant.identity}")

        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.VideoParticipantDisconnected(
                remoteParticipant.sid
            )
        )
    }

    override fun onRecordingStarted(room: Room) {
    }

    override fun onRecordingStopped(room: Room) {
    }

    /**
     * The SDK passes null when no one is dominant, and that null is passed on unchanged.
     */
    override fun onDominantSpeakerChanged(room: Room, remoteParticipant: RemoteParticipant?) {
        sendDominantSpeakerChanged(remoteParticipant?.sid)
    }


    /**
     * Results of local video publication and remote publish or unpublish notices are not acted on,
     * since track state is reported through the subscribe and enable callbacks.
     */
    override fun onVideoTrackPublicationFailed(
        localParticipant: LocalParticipant,
        localVideoTrack: LocalVideoTrack,
        twilioException: TwilioException
    ) {
    }

    override fun onVideoTrackPublished(
        localParticipant: LocalParticipant,
        localVideoTrackPublication: LocalVideoTrackPublication
    ) {
    }

    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
    }

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication
    ) {
    }

    private companion object {
        /**
         * Used by startCall for both encoding limits.
         */
        @Deprecated("")
        const val BITRATE_DEFAULT: Int = 0
    }
}

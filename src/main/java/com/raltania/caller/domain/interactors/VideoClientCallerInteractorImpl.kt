/*
 * Runs the client side of a video call on top of the shared client caller logic. Each hub or
 * Twilio event first goes to the base handler and then to the video branch here. An accepted video
 * call starts the Twilio room join. A successful connection publishes the local tracks.
 * Participant events keep a local participant reference and a list of remote participants, which
 * the getters expose. Ending the call empties that list while the base shutdown runs.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.data.twilio.TwilioVideoService
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class VideoClientCallerInteractorImpl(
    callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    clientCallHub: ClientCallHub,
    private val twilioVideoService: TwilioVideoService,
) : VideoClientCallerInteractor, AbsClientCallerInteractor(
    callStatusInteractor,
    callerRepository,
    logRepository,
    profileRepository,
    thirdPartyDialsRepository,
    callChatHub,
    clientCallHub,
    twilioVideoService
) {

    override val logTag: String = "VideoClientCallerInteractorImpl"

    /**
     * Remote participants in the order their connect events arrived; entries are removed by sid on
     * disconnect and the whole list is emptied by endCall.
     */
    private val remoteParticipants = mutableListOf<RemoteParticipant>()
    /**
     * Set only by a connect event whose participant is a LocalParticipant; it stays null before
     * that and endCall does not reset it.
     */
    private var localParticipant: LocalParticipant? = null


    /**
     * The base class handles the event first, so shared call handling always runs before the
     * video-specific reaction.
     */
    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        super.handleCallHubEvents(callHubEvent)
        when (callHubEvent) {
            is CallHubEvent.VideoCallAcceptedWithAccessToken -> handleVideoCallAccepted(callHubEvent)

            else -> {}
        }
    }

    private fun handleVideoCallAccepted(callHubEvent: CallHubEvent.VideoCallAcceptedWithAccessToken) {
        // The access token and room name both come from the accepted event; the service uses them
        // to join that room.
        twilioVideoService.startCall(callHubEvent.accessToken, callHubEvent.videoRoomName)
    }

    override fun handleTwilioServiceEvents(twilioServiceEvent: TwilioServiceEvent) {
        super.handleTwilioServiceEvents(twilioServiceEvent)
        when (twilioServiceEvent) {
            is TwilioServiceEvent.ConnectSuccess -> handleConnectSuccess()
            is TwilioServiceEvent.VideoParticipantConnected -> handleVideoParticipantConnected(
                twilioServiceEvent
            )
            is TwilioServiceEvent.VideoParticipantDisconnected -> handleVideoParticipantDisconnected(
                twilioServiceEvent
            )
            else -> {}
        }
    }

    private fun handleConnectSuccess() {
        // Here tracks are published as soon as the room connection succeeds, with no waiting
        // period.
        twilioVideoService.publishTracks()
    }

    private fun handleVideoParticipantConnected(twilioServiceEvent: TwilioServiceEvent.VideoParticipantConnected) {
        // A participant of any other type is ignored; a repeated connect event for the same remote
        // participant adds it to the list a second time.
        when (val participant = twilioServiceEvent.participant) {
            is LocalParticipant -> {
                localParticipant = participant
            }
            is RemoteParticipant -> {
                remoteParticipants.add(participant)
            }
        }
    }

    private fun handleVideoParticipantDisconnected(twilioServiceEvent: TwilioServiceEvent.VideoParticipantDisconnected) {
        // Matches on sid, so an id that is not in the list leaves the list unchanged; only the
        // first matching entry is removed.
        val participant = remoteParticipants.find { it.sid == twilioServiceEvent.remoteParticipantId }
        if (participant == null) return
        remoteParticipants.remove(participant)
    }

    /**
     * Throws IllegalStateException if no local-participant connect event has arrived yet.
     */
    override fun getLocalParticipant(): LocalParticipant =
        localParticipant ?: kotlin.error("LocalParticipant shouldn't be null")

    /**
     * Returns the same list instance this class mutates, so a caller holding it sees later adds,
     * removals and the clear from endCall.
     */
    override fun getRemoteParticipants(): List<RemoteParticipant> = remoteParticipants


    override fun switchCamera(isMirror: Boolean): Single<Boolean> {
        return twilioVideoService.switchCamera(isMirror)
    }

    override fun toggleVideo(): Single<Boolean> {
        return twilioVideoService.toggleVideo()
    }

    override fun endCall(forced: Boolean): Completable {
        // Both completables are subscribed and awaited; with DelayError, a failure in one is
        // reported only after the other has finished, so the list is still cleared if the base
        // endCall fails.
        return Completable.mergeArrayDelayError(
            Completable
                .fromCallable {
                    remoteParticipants.clear()
                }
                .subscribeOnMain(),
            super.endCall(forced)
                .subscribeOnMain()
        )
    }
}

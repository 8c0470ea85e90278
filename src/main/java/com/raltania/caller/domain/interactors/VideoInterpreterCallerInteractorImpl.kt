/*
 * Runs the interpreter side of a video call on top of the shared interpreter caller logic. Hub and
 * Twilio events go to the base handler first and then to the video branch here. An accepted video
 * call joins the Twilio room, and participant events keep a local reference and a remote list.
 * Unlike the client flow, a successful connection does not publish tracks at once: it starts a
 * privacy timer. The tracks are published when setInterpreterVideoReady runs, either called
 * directly or when the timer completes. Ending the call empties the remote list and cancels a
 * pending timer.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.data.twilio.TwilioVideoService
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

internal class VideoInterpreterCallerInteractorImpl(
    callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    interpreterCallHub: InterpreterCallHub,
    private val twilioVideoService: TwilioVideoService,
) : VideoInterpreterCallerInteractor, AbsInterpreterCallerInteractor(
    callStatusInteractor,
    callerRepository,
    logRepository,
    profileRepository,
    thirdPartyDialsRepository,
    callChatHub,
    interpreterCallHub,
    twilioVideoService
) {

    override val logTag: String = "VideoInterpreterCallerInteractorImpl"

    private val remoteParticipants = mutableListOf<RemoteParticipant>()
    private var localParticipant: LocalParticipant? = null
    /**
     * Holds the pending privacy timer so that an early ready signal or endCall can cancel it;
     * clear() disposes it and leaves the container usable for a later timer.
     */
    private val videoTimerDisposable = CompositeDisposable()

    override fun setInterpreterVideoReady() {
        twilioVideoService.publishTracks()
        // Clearing disposes a timer that is still running, so an early ready call prevents the
        // timer from publishing a second time. When reached from the timer's own onComplete, it
        // only drops the finished subscription.
        videoTimerDisposable.clear()
    }

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        super.handleCallHubEvents(callHubEvent)
        when (callHubEvent) {
            is CallHubEvent.VideoCallAcceptedWithAccessToken -> handleVideoCallAccepted(callHubEvent)

            else -> {}
        }
    }

    private fun handleVideoCallAccepted(callHubEvent: CallHubEvent.VideoCallAcceptedWithAccessToken) {
        // The access token and room name come from the accepted event and are used to join that
        // room.
        twilioVideoService.startCall(callHubEvent.accessToken, callHubEvent.videoRoomName)
    }

    override fun handleTwilioServiceEvents(twilioServiceEvent: TwilioServiceEvent) {
        super.handleTwilioServiceEvents(twilioServiceEvent)
        when (twilioServiceEvent) {
            is TwilioServiceEvent.ConnectSuccess -> handleConnectSuccess()
            is TwilioServiceEvent.VideoParticipantConnected -> {
                // A participant that is neither local nor remote is ignored; a repeated connect
                // for the same remote participant adds it twice.
                when (val participant = twilioServiceEvent.participant) {
                    is LocalParticipant -> {
                        localParticipant = participant
                    }
                    is RemoteParticipant -> {
                        remoteParticipants.add(participant)
                    }
                }
            }
            is TwilioServiceEvent.VideoParticipantDisconnected -> {
                // Looks up by sid; an unknown id leaves the list unchanged, and only the first
                // match is removed.
                val participant = remoteParticipants.find {
                    it.sid == twilioServiceEvent.remoteParticipantId
                }
                if (participant == null) return
                remoteParticipants.remove(participant)
            }

            else -> {}
        }
    }

    // Tracks are published once the privacy timer elapses, unless the interpreter is ready earlier
    private fun handleConnectSuccess() {
        // The timer emits once after PRIVACY_TIMER_DURATION, that is 10 seconds, and then
        // completes. Completion is observed on the main thread and calls setInterpreterVideoReady.
        // An error goes to handleCallError. Each ConnectSuccess adds another timer to the same
        // container.
        Observable
            .timer(
                VideoInterpreterCallerInteractor.PRIVACY_TIMER_DURATION,
                TimeUnit.SECONDS,
            )
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = this::handleCallError,
                onComplete = { setInterpreterVideoReady() }
            ).addTo(videoTimerDisposable)
    }

    /**
     * Throws IllegalStateException if no local-participant connect event has arrived yet.
     */
    override fun getLocalParticipant(): LocalParticipant =
        localParticipant ?: kotlin.error("LocalParticipant shouldn't be null")

    /**
     * Returns the same list instance this class mutates, so callers see later changes, including
     * the clear from endCall.
     */
    override fun getRemoteParticipants(): List<RemoteParticipant> = remoteParticipants

    override fun switchCamera(isMirror: Boolean): Single<Boolean> {
        return twilioVideoService.switchCamera(isMirror)
    }

    override fun toggleVideo(): Single<Boolean> {
        return twilioVideoService.toggleVideo()
    }

    override fun endCall(forced: Boolean): Completable {
        // Both completables are awaited, and an error from either is delivered only after the
        // other finishes. Because of this, local cleanup still happens if the base endCall fails.
        return Completable.mergeArrayDelayError(
            Completable
                .fromCallable {
                    remoteParticipants.clear()
                    // Cancels a privacy timer that has not fired, so tracks are not published
                    // after the call has ended.
                    videoTimerDisposable.clear()
                }
                .subscribeOnMain(),
            super.endCall(forced)
                .subscribeOnMain()
        )
    }
}

/*
 * Drives the client side of an outgoing video call until the in-call screen appears. Call hub and
 * Twilio events arrive through two overrides: the events handled here are consumed, and the rest
 * fall through to AbsClientCallMainViewModel. The video screen opens only once two things have
 * happened: the hub has reported the call started, and the matching remote participant's video
 * tracks are subscribed. Whichever of these arrives second triggers navigation. A connect with no
 * video published yet shows the privacy screen instead.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.interactors.VideoClientCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallRecordingType
import com.raltania.core.domain.dto.CallType

internal class VideoClientCallMainViewModelImpl(
    private val videoClientCallerInteractor: VideoClientCallerInteractor,
    callStatusInteractor: CallStatusInteractor,
    resourceProvider: ResourceProvider
) : AbsClientCallMainViewModel(
    callStatusInteractor, videoClientCallerInteractor, resourceProvider, CallType.OUTGOING_VIDEO_CALL
) {

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        if (callHubEvent is CallHubEvent.CallStartedWithProfile) {
            handleCallStarted(callHubEvent)
        } else {
            super.handleCallHubEvents(callHubEvent)
        }
    }

    private fun handleCallStarted(callHubEvent: CallHubEvent.CallStartedWithProfile) {
        // Every handler here returns early while callerInteractor has no callId, so nothing
        // navigates without a call id.
        if (callerInteractor.callId == null) return
        val remoteParticipant =
            videoClientCallerInteractor.getRemoteParticipants().firstOrNull {
                it.identity == callHubEvent.participantInfo.deviceId
            }
        // This is true only when a participant with the hub event's deviceId exists, has at least
        // one video track, and has every track subscribed. For example, two tracks with one
        // subscribed gives false, so navigation waits for the track subscribed event.
        val isParticipantSubscribed = remoteParticipant?.let {
            it.remoteVideoTracks.size > 0 && it.remoteVideoTracks.all { track -> track.isTrackSubscribed }
        } ?: false
        if (isParticipantSubscribed) {
            showCallScreen(callHubEvent)
        }
    }

    private fun showCallScreen(callHubEvent: CallHubEvent.CallStartedWithProfile) {
        // The recording flag in CallInProgressDto is true for ANNOUNCE_AND_RECORD or ANNOUNCE_ONLY
        // and false for any other type. The current screen is replaced rather than stacked.
        router.replaceScreen(
            CallerScreen.CallVideoScreen(
                CallInProgressDto(
                    callHubEvent.profile.membership.callRecordingType == CallRecordingType.ANNOUNCE_AND_RECORD || callHubEvent.profile.membership.callRecordingType == CallRecordingType.ANNOUNCE_ONLY,
                    callHubEvent.participantInfo,
                    callHubEvent.languageFromName,
                    callHubEvent.languageToName,
                    callHubEvent.profile,
                    callHubEvent.serviceTypeName,
                    callHubEvent.timeConnected
                ), state.callType
            )
        )
    }

    override fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        when (twilioServiceEvent) {
            is TwilioServiceEvent.ConnectSuccess -> {
                handleConnectSuccess()
            }
            is TwilioServiceEvent.VideoParticipantVideoTrackSubscribed -> {
                handleVideoParticipantVideoTrackSubscribed(twilioServiceEvent)
            }
            else -> {
                super.handleTwilioServiceEvent(twilioServiceEvent)
            }
        }
    }

    private fun handleVideoParticipantVideoTrackSubscribed(
        twilioServiceEvent: TwilioServiceEvent.VideoParticipantVideoTrackSubscribed
    ) {
        if (callerInteractor.callId == null) return
        if (twilioServiceEvent.isSubscribed) {
            // This reads the hub event stored on the interactor, so this path navigates only if a
            // CallStartedWithProfile event has already been stored there.
            val callHubEvent = callerInteractor.callHubEvent
            if (callHubEvent is CallHubEvent.CallStartedWithProfile) {
                showCallScreen(callHubEvent)
            }
        }
    }

    private fun handleConnectSuccess() {
        if (callerInteractor.callId == null) return
        val remoteParticipants = videoClientCallerInteractor.getRemoteParticipants()
        // Show the privacy screen only while no participant publishes video yet
        if (remoteParticipants.isEmpty() || remoteParticipants.all { it.videoTracks.isEmpty() }) {
            router.replaceScreen(CallerScreen.CallInterpreterPrivacyScreen())
        }
    }
}

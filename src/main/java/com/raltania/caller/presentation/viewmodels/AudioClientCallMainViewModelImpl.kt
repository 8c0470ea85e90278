/*
 * Routes hub events for an outgoing audio call on the client side. It adds handling for the
 * call-started event on top of AbsClientCallMainViewModel and passes every other event up to it. A
 * started call opens the audio call screen, and that screen's first flag is derived from the
 * caller's membership recording type.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.interactors.AudioClientCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallRecordingType
import com.raltania.core.domain.dto.CallType

class AudioClientCallMainViewModelImpl(
    audioClientCallerInteractor: AudioClientCallerInteractor,
    callStatusInteractor: CallStatusInteractor,
    resourceProvider: ResourceProvider
) :
    AbsClientCallMainViewModel(
        callStatusInteractor,
        audioClientCallerInteractor,
        resourceProvider,
        CallType.OUTGOING_AUDIO_CALL
    ) {

    /**
     * This check runs before the parent dispatch, so a started call is handled here and never
     * reaches the client or base handlers.
     */
    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallStartedWithProfile -> handleCallStarted(callHubEvent)
            else -> super.handleCallHubEvents(callHubEvent)
        }
    }

    private fun handleCallStarted(callStartedWithProfile: CallHubEvent.CallStartedWithProfile) {
        callerInteractor.callId ?: return
        // The flag is true only for ANNOUNCE_AND_RECORD or ANNOUNCE_ONLY; any other recording type
        // yields false.
        val callInProgressDto = CallInProgressDto(
            callStartedWithProfile.profile.membership.callRecordingType == CallRecordingType.ANNOUNCE_AND_RECORD ||
                    callStartedWithProfile.profile.membership.callRecordingType == CallRecordingType.ANNOUNCE_ONLY,
            callStartedWithProfile.participantInfo,
            callStartedWithProfile.languageFromName,
            callStartedWithProfile.languageToName,
            callStartedWithProfile.profile,
            callStartedWithProfile.serviceTypeName,
            callStartedWithProfile.timeConnected
        )
        // The call type is read from state, which this class seeds with OUTGOING_AUDIO_CALL.
        router.replaceScreen(CallerScreen.CallAudioScreen(callInProgressDto, state.callType))
    }
}

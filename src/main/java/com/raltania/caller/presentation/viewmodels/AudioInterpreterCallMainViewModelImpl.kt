/*
 * Configures the interpreter flow for incoming audio calls. The in-progress call is shown on the
 * audio call screen. A cancelled call invitation from the Twilio service is handled as a Twilio
 * error, and other Twilio events are left to the base class.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.interactors.AudioInterpreterCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.github.terrakok.cicerone.Screen

class AudioInterpreterCallMainViewModelImpl(
    audioInterpreterCallerInteractor: AudioInterpreterCallerInteractor,
    callStatusInteractor: CallStatusInteractor,
    resourceProvider: ResourceProvider,
    callInfoText: String?
) :
    AbsInterpreterCallMainViewModel(
        callStatusInteractor,
        audioInterpreterCallerInteractor,
        resourceProvider,
        CallType.INCOMING_AUDIO_CALL,
        callInfoText
    ) {

    override fun getCallScreen(
        callInProgressDto: CallInProgressDto,
        callType: CallType
    ): Screen {
        // The callType passed in comes from state, which this class seeds with
        // INCOMING_AUDIO_CALL.
        return CallerScreen.CallAudioScreen(callInProgressDto, callType)
    }

    /**
     * A cancelled invitation is sent to handleTwilioError here instead of to the base handler.
     */
    override fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        when (twilioServiceEvent) {
            is TwilioServiceEvent.CancelledCallInvited -> handleTwilioError(twilioServiceEvent)
            else -> super.handleTwilioServiceEvent(twilioServiceEvent)
        }
    }
}

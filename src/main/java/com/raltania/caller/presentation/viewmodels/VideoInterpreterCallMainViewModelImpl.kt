/*
 * Handles the interpreter side of an incoming video call, adding video-specific behaviour to
 * AbsInterpreterCallMainViewModel.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.interactors.VideoInterpreterCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.github.terrakok.cicerone.Screen

class VideoInterpreterCallMainViewModelImpl(
    videoInterpreterCallerInteractor: VideoInterpreterCallerInteractor,
    callStatusInteractor: CallStatusInteractor,
    resourceProvider: ResourceProvider,
    callInfoText: String?
) : AbsInterpreterCallMainViewModel(
    callStatusInteractor,
    videoInterpreterCallerInteractor,
    resourceProvider,
    CallType.INCOMING_VIDEO_CALL,
    callInfoText
) {

    override fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        // A successful Twilio connect always replaces the current screen with the incoming privacy
        // screen; every other event is left to the base class.
        if (twilioServiceEvent is TwilioServiceEvent.ConnectSuccess) {
            router.replaceScreen(
                CallerScreen.CallIncomingPrivacyScreen()
            )
        } else {
            super.handleTwilioServiceEvent(twilioServiceEvent)
        }
    }

    /**
     * Overrides the base class hook so that the screen built for a call in progress is the video
     * call screen, carrying the given dto and call type.
     */
    override fun getCallScreen(callInProgressDto: CallInProgressDto, callType: CallType): Screen =
        CallerScreen.CallVideoScreen(callInProgressDto, callType)
}

/*
 * Routes call-hub events for the interpreter side of a call to screens. An incoming call, a
 * started call and a call accepted on another device each replace the current screen, and other
 * events go to the base class. On setup with no stored hub event, the view model shows a loading
 * screen if call info text was supplied and otherwise exits. Any stored event is replayed instead.
 * Subclasses choose the in-call screen through getCallScreen, and confirming the loading-screen
 * end-call dialog marks a delayed refusal before the call is ended.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.interactors.InterpreterCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.InterpreterCallMainState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.github.terrakok.cicerone.Screen

abstract class AbsInterpreterCallMainViewModel(
    callStatusInteractor: CallStatusInteractor,
    private val interpreterCallerInteractor: InterpreterCallerInteractor,
    resourceProvider: ResourceProvider,
    initialCallType: CallType,
    callInfoText: String?
) :
    AbsCallMainViewModel<InterpreterCallMainState>(
        callStatusInteractor,
        interpreterCallerInteractor,
        resourceProvider,
        InterpreterCallMainState(initialCallType, callInfoText)
    ),
    CallMainViewModel<InterpreterCallMainState> {

    override fun setupInitialScreen() {
        // Copied into a local val so the null checks below can smart-cast it to a non-null String.
        val callInfoTextLocal = state.callInfoText
        // Example: event None with text "Incoming call" shows the loading screen, and None with
        // null text exits. Any other event, whatever the text, is dispatched through
        // handleCallHubEvents.
        if (callerInteractor.callHubEvent is CallHubEvent.None && callInfoTextLocal != null) {
            router.replaceScreen(
                CallerScreen.CallClientIncomingLoadingScreen(state.callType, callInfoTextLocal)
            )
        } else if (callerInteractor.callHubEvent is CallHubEvent.None && callInfoTextLocal == null) {
            // With neither a stored event nor info text there is nothing to show, so the router
            // leaves this flow.
            router.exitIgnoreDialogs()
        } else {
            handleCallHubEvents(callerInteractor.callHubEvent)
        }
    }

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallIncoming -> handleCallIncoming(callHubEvent)
            is CallHubEvent.CallStartedWithProfile -> handleCallStarted(callHubEvent)
            is CallHubEvent.IncomingCallAcceptedOnAnotherDevice -> handleCallAcceptedOnAnotherDevice(
                callHubEvent
            )
            else -> super.handleCallHubEvents(callHubEvent)
        }
    }

    private fun handleCallIncoming(callHubEvent: CallHubEvent.CallIncoming) {
        // As in the other handlers, the screen is left unchanged when no call id is held.
        callerInteractor.callId ?: return
        router.replaceScreen(
            CallerScreen.CallClientIncomingScreen(state.callType, callHubEvent.incomingCallDto)
        )
    }

    /**
     * Lets each subclass pick the in-progress screen. handleCallStarted calls it with the DTO it
     * built and the call type from state.
     */
    protected abstract fun getCallScreen(
        callInProgressDto: CallInProgressDto,
        callType: CallType
    ): Screen

    private fun handleCallStarted(callStartedWithProfile: CallHubEvent.CallStartedWithProfile) {
        callerInteractor.callId ?: return
        router.replaceScreen(
            getCallScreen(
                CallInProgressDto(
                    true,
                    callStartedWithProfile.participantInfo,
                    callStartedWithProfile.languageFromName,
                    callStartedWithProfile.languageToName,
                    callStartedWithProfile.profile,
                    callStartedWithProfile.serviceTypeName,
                    callStartedWithProfile.timeConnected
                ), state.callType
            )
        )
    }

    private fun handleCallAcceptedOnAnotherDevice(callAcceptedOnAnotherDevice: CallHubEvent.IncomingCallAcceptedOnAnotherDevice) {
        callerInteractor.callId ?: return
        router.replaceScreen(
            CallerScreen.CallConnectedOnAnotherDeviceScreen(
                ParticipantFoundDto(
                    callAcceptedOnAnotherDevice.languageFromName,
                    callAcceptedOnAnotherDevice.languageToName,
                    callAcceptedOnAnotherDevice.participantInfo,
                    callAcceptedOnAnotherDevice.serviceTypeName
                )
            )
        )
    }

    override val callType: CallType
        get() = state.callType

    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        // For this key the delayed-refuse flag is set before endCall, and the base handler is
        // skipped. Every other key goes only to the base handler.
        if (screenKey == "incoming_call_loading_end_call_dialog") {
            interpreterCallerInteractor.setDelayedRefuseCall(true)
            endCall()
        } else
            super.onDialogPositiveButtonClicked(screenKey)
    }
}

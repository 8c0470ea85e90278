/*
 * Routes call-hub events for the client side of a call to screens, and starts a video rollover
 * when the rollover dialog is confirmed. A created call and an accepted call each replace the
 * current screen, while any other event is passed to the base class. setupInitialScreen replays
 * the interactor's stored hub event through handleCallHubEvents, so the first screen shown depends
 * on the latest event. The state is seeded with the initial call type, and callType reads it back
 * from there.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.interactors.ClientCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.ClientCallMainState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class AbsClientCallMainViewModel(
    callStatusInteractor: CallStatusInteractor,
    private val clientCallerInteractor: ClientCallerInteractor,
    resourceProvider: ResourceProvider,
    initialCallType: CallType
) : AbsCallMainViewModel<ClientCallMainState>(
    callStatusInteractor,
    clientCallerInteractor,
    resourceProvider,
    ClientCallMainState(initialCallType)
),
    CallMainViewModel<ClientCallMainState> {

    override fun setupInitialScreen() {
        // Dispatches the stored event at once rather than waiting for a new one, so a view model
        // created mid-call still lands on the screen that matches its stage.
        handleCallHubEvents(callerInteractor.callHubEvent)
    }

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallCreated -> handleCallCreated(callHubEvent)
            is CallHubEvent.CallAccepted -> handleCallAcceptedByInterpreter(callHubEvent)
            else -> super.handleCallHubEvents(callHubEvent)
        }
    }

    private fun handleCallCreated(createdCallInfo: CallHubEvent.CallCreated) {
        // A null call id means no call is active, so the event is dropped and the current screen
        // stays as it is.
        callerInteractor.callId ?: return
        // replaceScreen swaps out the current screen instead of stacking a new one, so going back
        // does not return to the previous call stage.
        router.replaceScreen(
            CallerScreen.CallSearchingScreen(
                state.callType,
                CallStartInfo(
                    createdCallInfo.languageFrom.englishName,
                    createdCallInfo.languageTo.englishName,
                    createdCallInfo.serviceType.name
                )
            )
        )
    }

    private fun handleCallAcceptedByInterpreter(callAcceptedInfo: CallHubEvent.CallAccepted) {
        callerInteractor.callId ?: return
        router.replaceScreen(
            CallerScreen.CallInterpreterFoundScreen(
                ParticipantFoundDto(
                    callAcceptedInfo.languageFromName,
                    callAcceptedInfo.languageToName,
                    callAcceptedInfo.participantInfo,
                    callAcceptedInfo.serviceTypeName
                )
            )
        )
    }

    override val callType: CallType
        get() = state.callType

    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        // The base handling runs first for every key. Only ROLLOVER_DIALOG_SCREEN_KEY adds a
        // rollover request; any other key gets nothing more here.
        super.onDialogPositiveButtonClicked(screenKey)
        when (screenKey) {
            // Failures from the rollover are routed to handleError. The subscription is handed to
            // disposeOnCleared, which ties it to the view model's lifetime.
            ROLLOVER_DIALOG_SCREEN_KEY -> {
                (
                    clientCallerInteractor.rolloverVideoCall()
                        .subscribeOnMain()
                        .observeOnMain()
                        .subscribeBy(onError = this::handleError)
                ).disposeOnCleared()
            }
        }
    }

    companion object {
        /**
         * A dialog must report exactly this key for a positive click to start the rollover.
         */
        const val ROLLOVER_DIALOG_SCREEN_KEY = "rollover_dialog"
    }
}

/*
 * Drives the incoming-call screen: the initial state is built from the incoming call DTO, and
 * every 500 ms a progress fraction is recomputed from the interactor's current call hub event.
 * Answering first requests record permissions. Only the granted callback asks the interactor to
 * pick the call, and the answer button shows loading while it does. Close and back both open an
 * end-call confirmation dialog. setupPermissionsRequester must run before onAnswerClicked, because
 * reading the lateinit requester before it is assigned throws.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment

import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.domain.interactors.InterpreterCallerInteractor
import com.raltania.caller.presentation.states.CallIncomingState
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.permissions.RecordPermissionsRequester
import com.raltania.core.presentation.permissions.RecordPermissionsRequester.OnPermissionRequestListener
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Null company and client names become empty strings. Progress is computed right away, so the
 * first frame already shows elapsed time instead of waiting for the first timer tick.
 */
internal class CallIncomingViewModelImpl(
    private val interpreterCallerInteractor: InterpreterCallerInteractor,
    private val resourceProvider: ResourceProvider,
    override val callType: CallType,
    incomingCallDto: IncomingCallDto
) : BaseViewModel<CallIncomingState>(
    CallIncomingState(
        callType = callType,
        masterCompany = incomingCallDto.masterCompanyName,
        clientCompany = incomingCallDto.clientInfo.companyName ?: "",
        clientImageKey = incomingCallDto.clientInfo.imageKey,
        clientName = incomingCallDto.clientInfo.requiredName ?: "",
        languagesText = resourceProvider.getString(
            R.string.translation_format,
            incomingCallDto.languageFromName,
            incomingCallDto.languageToName
        ),
        serviceTypeText = incomingCallDto.serviceTypeName,
        progress = getCurrentProgress(interpreterCallerInteractor.callHubEvent)
    ),
), CallIncomingViewModel, OnPermissionRequestListener {

    private companion object {
        private const val PROGRESS_TIMER_INTERVAL = 500L

        /**
         * Adds the milliseconds since the event was created to timePassed, converts the sum to
         * seconds and divides by timeout. For example, 2000 ms since creation plus 1000 ms passed
         * with a timeout of 30 gives (3000 / 1000.0) / 30 = 0.1. The result is not clamped, so it
         * grows past 1.0 once the timeout is exceeded.
         */
        fun getCurrentProgress(callHubEvent: CallHubEvent): Double {
            return if (callHubEvent is CallHubEvent.CallIncoming && callHubEvent.incomingCallDto.timeout != 0L) {
                (((Date().time - callHubEvent.incomingCallDto.eventCreatedDate.time) +
                        callHubEvent.incomingCallDto.timePassed) / 1000.0) / callHubEvent.incomingCallDto.timeout
            } else {
                // Any other event type, or a zero timeout, yields 0.0, which avoids an infinite
                // quotient.
                0.0
            }
        }
    }

    /**
     * Used as the prefix when logging timer errors.
     */
    private val logTag = "CallIncomingViewModelImpl"

    private lateinit var recordPermissionsRequester: RecordPermissionsRequester

    override fun setup() {
        // The interval ticks on the IO scheduler but is observed on main, so setState runs on the
        // main thread. The event is re-read on every tick, so when the hub moves off CallIncoming
        // the progress drops to 0.0.
        super.setup()
        (
            Observable.interval(PROGRESS_TIMER_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onNext = {
                        updateProgress(
                            getCurrentProgress(
                                interpreterCallerInteractor.callHubEvent
                            )
                        )
                    },
                    onError = { error -> error.log("[$logTag]") }
                )
        ).disposeOnCleared()
    }

    private fun updateProgress(progress: Double) {
        // Copies the current state so every field except progress is kept.
        setState(
            state.copy(
                progress = progress
            )
        )
    }

    override fun setupPermissionsRequester(fragment: Fragment) {
        recordPermissionsRequester = RecordPermissionsRequester(
            fragment = fragment,
            onPermissionRequestListener = this
        )
    }

    override fun onAnswerClicked() {
        // Does not pick the call itself; picking continues in onPermissionGranted once the
        // requester reports a grant.
        recordPermissionsRequester.requestPermissions(state.callType)
    }

    /**
     * The loading flag is set on subscribe and cleared only on error; on success it stays set.
     */
    override fun onPermissionGranted() {
        (
            interpreterCallerInteractor.pickCall()
                .subscribeOnMain()
                .observeOnMain()
                .doOnSubscribe { updatePickCallButtonIsLoading(true) }
                .doOnError { updatePickCallButtonIsLoading(false) }
                .subscribeBy(onError = this::handleError)
        ).disposeOnCleared()
    }

    private fun updatePickCallButtonIsLoading(isLoading: Boolean) {
        setState(state.copy(pickCallButtonIsLoading = isLoading))
    }

    override fun onCloseClicked() {
        showCloseDialog()
    }

    private fun showCloseDialog() {
        val title = resourceProvider.getString(R.string.end_call)
        // Uses the dialog key "end_call_dialog", and the title text doubles as the positive button
        // label.
        router.navigateTo(
            MessageDialogScreen(
                screenKey = "end_call_dialog",
                title = title,
                message = resourceProvider.getString(
                    R.string.end_call_dialog_message
                ),
                positiveButtonText = title,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onBackPressed() {
        // Back does not leave the screen directly; it asks for confirmation through the same
        // dialog.
        showCloseDialog()
    }
}

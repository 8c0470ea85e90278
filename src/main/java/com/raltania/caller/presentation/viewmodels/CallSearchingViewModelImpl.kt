/*
 * Runs the screen shown while an outgoing call is searching. The constructor builds the initial
 * state from the call start info and the interactor's persistentRollover flag. Setup then watches
 * call status, so reaching the rollover timeout opens a dialog offering to switch to audio. Close
 * and back both open the same end-call confirmation, and rollover requests go to the client caller
 * interactor.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.interactors.ClientCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.caller.presentation.states.CallSearchingState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallSearchingViewModelImpl(
	private val callStatusInteractor: CallStatusInteractor,
	private val clientCallerInteractor: ClientCallerInteractor,
	private val resourceProvider: ResourceProvider,
	callStartData: CallStartInfo
) : BaseViewModel<CallSearchingState>(
	CallSearchingState(
		languagesText = resourceProvider.getString(
			R.string.translation_format,
			callStartData.languageFromName,
			callStartData.languageToName
		),
		serviceTypeText = callStartData.serviceTypeName,
		persistentRolloverIsVisible = clientCallerInteractor.persistentRollover
	)
), CallSearchingViewModel {

	override fun setup() {
		super.setup()
		subscribeToCallStatus()
	}

	private fun subscribeToCallStatus() {
		val disposable = callStatusInteractor.getCallStatusObservable()
			.subscribeOnMain()
			.observeOnMain()
			.filter { it is CallStatus.RolloverTimeoutReached }
			.subscribeBy(
				onError = this::handleError,
				onNext = {
					router.navigateTo(
						MessageDialogScreen(
							screenKey = "rollover_dialog",
							title = resourceProvider.getString(R.string.rollover_your_video_call_to_audio),
							message = resourceProvider.getString(R.string.click_rollover_to_automatically_dial),
							positiveButtonText = resourceProvider.getString(R.string.rollover),
							negativeButtonText = resourceProvider.getString(R.string.cancel)
						)
					)
				}
			)
		disposable.disposeOnCleared()
	}

	override fun onCloseClicked() = showCloseDialog()

	/**
	 * Shared by onCloseClicked and onBackPressed, so both paths ask for confirmation before ending
	 * the call; the end-call title doubles as the positive button label.
	 */
	private fun showCloseDialog() {
		val title = resourceProvider.getString(R.string.end_call)
		router.navigateTo(
			MessageDialogScreen(
				screenKey = "end_call_dialog",
				title = title,
				message = resourceProvider.getString(R.string.end_call_dialog_message),
				positiveButtonText = title,
				negativeButtonText = resourceProvider.getString(R.string.cancel)
			)
		)
	}

	override fun onBackPressed() = showCloseDialog()

	override fun onRolloverClicked() {
		// Only errors are handled here, through handleError; a successful rollover makes no state
		// change in this view model.
		val disposable = clientCallerInteractor.rolloverVideoCall()
			.subscribeOnMain()
			.observeOnMain()
			.subscribeBy(
				onError = this::handleError
			)
		disposable.disposeOnCleared()
	}

	override fun onCancelRolloverClicked() {
		// Cancelling the rollover offer makes the persistent rollover control visible in state.
		state = state.copy(persistentRolloverIsVisible = true)
	}
}

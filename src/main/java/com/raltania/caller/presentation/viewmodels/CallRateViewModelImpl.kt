/*
 * Drives the post-call rating screen. Setup turns the finished call's result into display strings
 * for the other participant, then listens for rating events from the updates hub. The two rating
 * change handlers store star values in state, and onRateClicked posts them, toggling
 * sendingCallRating and isLoading around the request and leaving the screen on success. Both paths
 * read sendingCallRating, so a hub event for this call closes the screen only when no post of this
 * screen's own is in flight or has succeeded.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.interactors.CallRateInteractor
import com.raltania.caller.presentation.states.CallRateState
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallRateViewModelImpl(
	private val callRateInteractor: CallRateInteractor,
	private val resourceProvider: ResourceProvider,
	private val profileType: ProfileType,
	callCompletedResult: CallCompletedResult
) : BaseViewModel<CallRateState>(CallRateState(callCompletedResult = callCompletedResult)),
	CallRateViewModel {

	override fun setup() {
		val callCompletedResult = state.callCompletedResult
		// The role decides which side of the call is shown: a client sees the interpreter and an
		// interpreter sees the client, and the role label below follows the same split.
		val otherParticipantInfo = when (profileType) {
			ProfileType.CLIENT -> callCompletedResult.interpreterInfo
			ProfileType.INTERPRETER -> callCompletedResult.clientInfo
		}
		val idText = resourceProvider.getString(
			R.string.id_colon_space_s,
			callCompletedResult.accountUniqueId
		)
		// A null duration yields an empty string rather than a label with nothing after it.
		val durationText = callCompletedResult.duration?.let {
			resourceProvider.getString(R.string.duration_colon_space_s, it)
		}.orEmpty()
		// All three names must be non-empty; for example, a null serviceTypeName leaves the whole
		// translation line empty instead of formatting a partial one.
		val translationText = if (callCompletedResult.languageFromName.isNullOrEmpty().not()
			&& callCompletedResult.languageToName.isNullOrEmpty().not()
			&& callCompletedResult.serviceTypeName.isNullOrEmpty().not()
		) {
			resourceProvider.getString(
				R.string.translation_format_with_type,
				callCompletedResult.languageFromName,
				callCompletedResult.languageToName,
				callCompletedResult.serviceTypeName
			)
		} else {
			""
		}
		val imageKey = otherParticipantInfo.imageKey
		val fullName = otherParticipantInfo.fullName
		val roleName = when (profileType) {
			ProfileType.CLIENT -> resourceProvider.getString(R.string.interpreter)
			ProfileType.INTERPRETER -> resourceProvider.getString(R.string.client)
		}
		state = state.copy(
			accountUniqueIdText = idText,
			durationText = durationText,
			languageAndServiceTypeText = translationText,
			participantImageKey = imageKey,
			participantNameText = fullName,
			participantType = roleName
		)
		subscribeToUpdatesHubEvents()
	}

	private fun subscribeToUpdatesHubEvents() {
		val disposable = callRateInteractor.updatesObservable
			.filter { it is UpdatesHubEvent.CallRated }
			.map { it as UpdatesHubEvent.CallRated }
			.subscribeOnMain()
			.observeOnMain()
			.subscribeBy(
				onError = {
					it.log("[CallRateViewModelImpl]")
				},
				onNext = {
					if (!state.sendingCallRating && state.callCompletedResult.callId == it.callRated.callId) {
						router.exit()
					}
				}
			)
		disposable.disposeOnCleared()
	}

	override fun onCallQualityRatingChanged(rating: Float) {
		state = state.copy(callQualityRating = rating)
	}

	override fun onParticipantRatingChanged(rating: Float) {
		state = state.copy(participantRating = rating)
	}

	override fun onRateClicked() {
		val disposable = callRateInteractor.postCallRating(
			callId = state.callCompletedResult.callId,
			callQualityRating = state.callQualityRating,
			participantRating = state.participantRating
		)
			.subscribeOnIO()
			.observeOnMain()
			.doOnSubscribe {
				updateSendingRating(true)
				updateLoading(true)
			}
			.doOnTerminate {
				updateLoading(false)
			}
			.doOnError {
				updateSendingRating(false)
			}
			.subscribeBy(
				onError = { this.handleError(it) },
				onComplete = {
					router.exit()
				}
			)
		disposable.disposeOnCleared()
	}

	private fun updateSendingRating(sendingRating: Boolean) {
		state = state.copy(sendingCallRating = sendingRating)
	}

	private fun updateLoading(isLoading: Boolean) {
		state = state.copy(isLoading = isLoading)
	}
}

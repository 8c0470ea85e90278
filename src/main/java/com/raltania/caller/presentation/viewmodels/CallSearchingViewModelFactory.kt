/*
 * Creates the call-searching view model for an outgoing call. It picks the audio or video client
 * caller interactor by call type and pairs it with the shared call status interactor and resource
 * provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.interactors.ClientCallerInteractor
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.core.domain.dto.CallType

class CallSearchingViewModelFactory(
	private val callType: CallType,
	private val callStartInfo: CallStartInfo
) : ViewModelProvider.NewInstanceFactory() {

	private val callerDependenciesProvider: CallerDependenciesProvider =
		CallerDependencyComponent.getCallerDependenciesProvider()

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// Only the two outgoing call types are accepted, and any other CallType throws
		// IllegalStateException. The requested modelClass is not checked before the unchecked
		// cast.
		val clientCallerInteractor = when(callType) {
			CallType.OUTGOING_AUDIO_CALL -> callerDependenciesProvider.audioClientCallerInteractor as ClientCallerInteractor
			CallType.OUTGOING_VIDEO_CALL -> callerDependenciesProvider.videoClientCallerInteractor as ClientCallerInteractor
			else -> error("Incorrect CallType")
		}
		return CallSearchingViewModelImpl(
			callStatusInteractor = callerDependenciesProvider.callStatusInteractor,
			clientCallerInteractor = clientCallerInteractor,
			resourceProvider = callerDependenciesProvider.resourceProvider,
			callStartData = callStartInfo
		) as T
	}
}

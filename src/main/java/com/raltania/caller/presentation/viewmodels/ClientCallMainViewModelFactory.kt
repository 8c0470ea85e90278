/*
 * Creates the main in-call view model for an outgoing call. It picks the audio or video
 * implementation by call type and gives either one the shared call status interactor and resource
 * provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.core.domain.dto.CallType

class ClientCallMainViewModelFactory(
	private val callType: CallType
) : ViewModelProvider.NewInstanceFactory() {

	private val callerDependenciesProvider: CallerDependenciesProvider =
		CallerDependencyComponent.getCallerDependenciesProvider()

	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T =
		when (callType) {
			CallType.OUTGOING_AUDIO_CALL -> AudioClientCallMainViewModelImpl(
				audioClientCallerInteractor = callerDependenciesProvider.audioClientCallerInteractor,
				callStatusInteractor = callerDependenciesProvider.callStatusInteractor,
				resourceProvider = callerDependenciesProvider.resourceProvider
			)
			CallType.OUTGOING_VIDEO_CALL -> VideoClientCallMainViewModelImpl(
				videoClientCallerInteractor = callerDependenciesProvider.videoClientCallerInteractor,
				callStatusInteractor = callerDependenciesProvider.callStatusInteractor,
				resourceProvider = callerDependenciesProvider.resourceProvider
			)
			else -> error("Incorrect CallType")
		} as T
}

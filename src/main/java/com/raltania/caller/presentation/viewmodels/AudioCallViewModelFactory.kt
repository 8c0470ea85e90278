/*
 * Builds AudioCallViewModelImpl for the ViewModel provider. It picks the interpreter or the client
 * audio interactor from the call type and takes the other dependencies from the caller dependency
 * provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.domain.dto.CallType

class AudioCallViewModelFactory(
    private val callType: CallType,
    private val callInProgressDto: CallInProgressDto
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Fetched once when the factory is constructed, so every create call uses the same provider.
     */
    private val callerDependenciesProvider =
        CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked: whatever modelClass is requested, an AudioCallViewModelImpl is
        // returned.
        @Suppress("UNCHECKED_CAST")
        return AudioCallViewModelImpl(
            when (callType) {
                // Incoming calls, audio or video, get the interpreter interactor, and outgoing
                // ones get the client interactor. The when has no else branch, so any new CallType
                // value must be handled here.
                CallType.INCOMING_AUDIO_CALL,
                CallType.INCOMING_VIDEO_CALL -> callerDependenciesProvider.audioInterpreterCallerInteractor
                CallType.OUTGOING_AUDIO_CALL,
                CallType.OUTGOING_VIDEO_CALL -> callerDependenciesProvider.audioClientCallerInteractor
            },
            callerDependenciesProvider.callChatInteractor,
            callType,
            callerDependenciesProvider.dateDurationFormatter,
            callerDependenciesProvider.resourceProvider,
            callInProgressDto
        ) as T
    }
}

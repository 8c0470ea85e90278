/*
 * Builds a CallIncomingViewModelImpl for the Android ViewModelProvider. It picks the interactor by
 * call type: audio calls get the audio interpreter interactor and video calls get the video one.
 * Any other type fails with an IllegalStateException. The requested modelClass is never checked,
 * and the result is cast to T without a check, which is why that warning is suppressed.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.core.domain.dto.CallType

@Suppress("UNCHECKED_CAST")
class CallIncomingViewModelFactory(
    private val callType: CallType,
    private val incomingCallDto: IncomingCallDto,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Fetched once when the factory is built and shared by every create call.
     */
    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The call type and DTO come from the constructor, so every model this factory creates is
        // configured the same way.
        return when (callType) {
            CallType.INCOMING_AUDIO_CALL ->
                CallIncomingViewModelImpl(
                    callerDependenciesProvider.audioInterpreterCallerInteractor,
                    callerDependenciesProvider.resourceProvider,
                    callType,
                    incomingCallDto
                )
            CallType.INCOMING_VIDEO_CALL ->
                CallIncomingViewModelImpl(
                    callerDependenciesProvider.videoInterpreterCallerInteractor,
                    callerDependenciesProvider.resourceProvider,
                    callType,
                    incomingCallDto
                )
            else -> error("Incorrect CallType")
        } as T
    }
}

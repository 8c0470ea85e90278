/*
 * Builds the video call view model for a given call direction. Dependencies come from
 * CallerDependencyComponent. On create, the interactor is chosen by call type: incoming audio or
 * video calls get the interpreter interactor, and outgoing calls get the client interactor.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.interactors.VideoCallerInteractor
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.core.domain.dto.CallType

class VideoCallViewModelFactory(
    private val callType: CallType,
    private val callInProgressDto: CallInProgressDto,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The provider is fetched once, when the factory is built, so every create call uses the same
     * provider.
     */
    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: create always returns a VideoCallViewModelImpl, cast to T
        // unchecked, and the branch result is cast to VideoCallerInteractor.
        return VideoCallViewModelImpl(
            callerDependenciesProvider.callChatInteractor,
            callType,
            when (callType) {
                CallType.INCOMING_AUDIO_CALL, CallType.INCOMING_VIDEO_CALL -> {
                    callerDependenciesProvider.videoInterpreterCallerInteractor
                }
                CallType.OUTGOING_AUDIO_CALL, CallType.OUTGOING_VIDEO_CALL -> {
                    callerDependenciesProvider.videoClientCallerInteractor
                }
            } as VideoCallerInteractor,
            callerDependenciesProvider.dateDurationFormatter,
            callerDependenciesProvider.resourceProvider,
            callInProgressDto,
            callerDependenciesProvider.profileType
        ) as T
    }
}

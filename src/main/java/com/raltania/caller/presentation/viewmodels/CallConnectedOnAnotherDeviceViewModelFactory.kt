/*
 * Builds CallConnectedOnAnotherDeviceViewModelImpl from the given participant and the caller
 * component's resource provider; modelClass is not consulted, so every request gets that type cast
 * to T.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.presentation.dto.ParticipantFoundDto

class CallConnectedOnAnotherDeviceViewModelFactory(
    private val participantFoundDto: ParticipantFoundDto
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Resolved once, when the factory is constructed.
     */
    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CallConnectedOnAnotherDeviceViewModelImpl(
            callerDependenciesProvider.resourceProvider,
            participantFoundDto
        ) as T
    }
}

/*
 * Creates the interpreter-found view model for ViewModelProvider. It passes in the participant DTO
 * given at construction and the resource provider taken from the caller dependency component. The
 * requested model class is not checked, and the cast to T is unchecked.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.presentation.dto.ParticipantFoundDto

internal class CallInterpreterFoundViewModelFactory(
    private val participantFoundDto: ParticipantFoundDto
) : ViewModelProvider.NewInstanceFactory() {

    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CallInterpreterFoundViewModelImpl(
            resourceProvider = callerDependenciesProvider.resourceProvider,
            participantFoundDto = participantFoundDto
        ) as T
    }
}

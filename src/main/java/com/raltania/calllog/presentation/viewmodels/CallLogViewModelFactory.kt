/*
 * Builds the call log view model for ViewModelProvider from the call log dependency provider. It
 * takes the interactor from provideCallLogInteractor and reads the redial and dial interactors,
 * profile type and resource provider as properties.
 */
package com.raltania.calllog.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.calllog.di.CallLogDependencyComponent

/**
 * Takes no constructor arguments, and everything create needs comes through the provider field
 * below.
 */
class CallLogViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Read once, when the factory is constructed.
     */
    private val callLogDependenciesProvider = CallLogDependencyComponent.getCallLogDependenciesProvider()

    /**
     * modelClass is ignored, so this always builds CallLogViewModelImpl.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CallLogViewModelImpl(
            callLogInteractor = callLogDependenciesProvider.provideCallLogInteractor(),
            callRedialInteractor = callLogDependenciesProvider.callRedialInteractor,
            dialInteractor = callLogDependenciesProvider.dialInteractor,
            profileType = callLogDependenciesProvider.profileType,
            resourceProvider = callLogDependenciesProvider.resourceProvider
        ) as T
}

/*
 * This factory is internal to the caller module and builds the call chat view model from the
 * caller dependency provider fetched at construction.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent

internal class CallChatViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Held for the factory's lifetime, so every later create call uses this same provider
     * instance.
     */
    private val callerDependenciesProvider: CallerDependenciesProvider =
        CallerDependencyComponent.getCallerDependenciesProvider()

    /**
     * modelClass is ignored and a CallChatViewModelImpl is always built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CallChatViewModelImpl(
            callChatInteractor = callerDependenciesProvider.callChatInteractor,
            resourceProvider = callerDependenciesProvider.resourceProvider
        ) as T
}

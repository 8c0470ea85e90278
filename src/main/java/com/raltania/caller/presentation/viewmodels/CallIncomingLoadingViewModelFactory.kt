/*
 * Internal factory for the incoming call loading view model, which needs only the resource
 * provider from the caller dependency provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent

internal class CallIncomingLoadingViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Fetched once at construction and kept, and each create reads only resourceProvider from it.
     */
    private val callerDependenciesProvider: CallerDependenciesProvider =
        CallerDependencyComponent.getCallerDependenciesProvider()

    /**
     * modelClass is ignored and a CallIncomingLoadingViewModelImpl is always built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CallIncomingLoadingViewModelImpl(
            resourceProvider = callerDependenciesProvider.resourceProvider
        ) as T
}

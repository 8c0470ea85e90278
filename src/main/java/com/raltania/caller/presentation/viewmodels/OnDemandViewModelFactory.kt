/*
 * Internal factory for the on-demand view model, passing it the redial, dial and on-demand
 * interactors from the caller dependency provider fetched at construction.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent

internal class OnDemandViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * All three interactors are read as properties here, with no provide calls and no resource
     * provider passed on.
     */
    private val callerDependenciesProvider: CallerDependenciesProvider =
        CallerDependencyComponent.getCallerDependenciesProvider()

    /**
     * modelClass is ignored and a OnDemandViewModelImpl is always built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OnDemandViewModelImpl(
            callRedialInteractor = callerDependenciesProvider.callRedialInteractor,
            dialInteractor = callerDependenciesProvider.dialInteractor,
            onDemandInteractor = callerDependenciesProvider.onDemandInteractor
        ) as T
}

/*
 * Creates the quick-dial details view model for the lifecycle ViewModelProvider, combining the
 * quick dial given to the factory with the dial interactor, resource provider and details
 * interactor from the caller dependency component.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.core.domain.dto.QuickDial

internal class QuickDialDetailsViewModelFactory(
    private val quickDial: QuickDial
) : ViewModelProvider.NewInstanceFactory() {

    private val callerDependenciesProvider: CallerDependenciesProvider =
        CallerDependencyComponent.getCallerDependenciesProvider()

    /**
     * modelClass is ignored and the result is always cast to T, so this factory must only be asked
     * for the quick-dial details view model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return QuickDialDetailsViewModelImpl(
            callerDependenciesProvider.dialInteractor,
            quickDial,
            callerDependenciesProvider.provideQuickDialDetailsInteractor(),
            callerDependenciesProvider.resourceProvider
        ) as T
    }
}

/*
 * Creates the pre-call view model from the given PreCallDto plus the dial, on-demand and resource
 * dependencies, all taken from the provider fetched when the factory is built.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.PreCallDto

class PreCallViewModelFactory(private val preCallDto: PreCallDto) : ViewModelProvider.NewInstanceFactory() {

  private val callerDependenciesProvider: CallerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

  /**
   * The requested class is ignored; the result is always a PreCallViewModelImpl cast to T.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return PreCallViewModelImpl(
        callerDependenciesProvider.dialInteractor,
        callerDependenciesProvider.onDemandInteractor,
        callerDependenciesProvider.resourceProvider,
        preCallDto
    ) as T
  }
}

/*
 * Creates the advanced on-demand view model. It seeds the model with the native language and
 * gender preference given to the factory and with the shared resource provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.core.domain.dto.Language

class OnDemandAdvancedViewModelFactory(private val nativeLanguage: Language?,
                                       private val genderPreference: GenderPreference
) : ViewModelProvider.NewInstanceFactory() {

  private val callerDependenciesProvider: CallerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

  /**
   * Whatever class is asked for, it returns an OnDemandAdvancedViewModelImpl cast to T; a null
   * nativeLanguage is passed through as is.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return OnDemandAdvancedViewModelImpl(
        callerDependenciesProvider.resourceProvider,
        genderPreference,
        nativeLanguage
    ) as T
  }
}

/*
 * Creates an OnlineStatusViewModelImpl for a caller-supplied profile, adding the interactor and
 * resource provider from the shared main dependency provider. The requested class is ignored, and
 * the result is cast to T unchecked.
 */
package com.raltania.main.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.core.domain.dto.Profile
import com.raltania.main.di.MainDependencyComponent

@Suppress("UNCHECKED_CAST")
class OnlineStatusViewModelFactory(
    private val profile: Profile
) : ViewModelProvider.NewInstanceFactory() {

    private val mainDependenciesProvider = MainDependencyComponent.mainDependenciesProvider

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OnlineStatusViewModelImpl(
            mainDependenciesProvider.onlineStatusInteractor,
            mainDependenciesProvider.resourceProvider,
            profile
        ) as T
}

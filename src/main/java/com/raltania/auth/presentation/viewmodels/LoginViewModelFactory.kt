/*
 * Builds the login view model from the auth dependency provider, which is fetched through
 * getAuthDependenciesProvider when the factory is constructed.
 */
package com.raltania.auth.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.auth.di.AuthDependencyComponent

class LoginViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val authDependenciesProvider = AuthDependencyComponent.getAuthDependenciesProvider()

    /**
     * modelClass is ignored, so this always builds LoginViewModelImpl. The cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // All four dependencies are read as properties of the provider fetched at construction, so
        // create makes no provide calls of its own.
        return LoginViewModelImpl(
            authInteractor = authDependenciesProvider.authInteractor,
            imageStoreInfoRepository = authDependenciesProvider.imageStoreInfoRepository,
            resourceProvider = authDependenciesProvider.resourceProvider,
            screenProvider = authDependenciesProvider.screenProvider
        ) as T
    }
}

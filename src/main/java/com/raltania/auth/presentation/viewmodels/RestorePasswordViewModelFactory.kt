/*
 * Builds RestorePasswordViewModelImpl for the Android ViewModelProvider, passing the prefilled
 * email and result key along with the interactor and resource provider taken from the auth
 * dependency component.
 */
package com.raltania.auth.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.auth.di.AuthDependencyComponent

class RestorePasswordViewModelFactory(
    private val email: String,
    private val resultKey: String
) : ViewModelProvider.NewInstanceFactory() {

    private val authDependenciesProvider = AuthDependencyComponent.getAuthDependenciesProvider()

    /**
     * A RestorePasswordViewModelImpl is returned through an unchecked cast whatever modelClass
     * asks for.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RestorePasswordViewModelImpl(
            authInteractor = authDependenciesProvider.authInteractor,
            resourceProvider = authDependenciesProvider.resourceProvider,
            email = email,
            resultKey = resultKey
        ) as T
    }
}

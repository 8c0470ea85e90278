/*
 * Builds ThirdPartyLoginViewModelImpl for the Android ViewModelProvider from the starting URL, the
 * login type and the result key it was given, plus a resource provider from the auth dependency
 * component.
 */
package com.raltania.auth.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.auth.di.AuthDependencyComponent
import com.raltania.auth.domain.data.LoginType

class ThirdPartyLoginViewModelFactory(
    private val initialUrl: String,
    private val loginType: LoginType,
    private val resultKey: String
) : ViewModelProvider.NewInstanceFactory() {

    private val authDependenciesProvider = AuthDependencyComponent.getAuthDependenciesProvider()

    /**
     * modelClass is not checked; the new instance is cast to whatever T is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ThirdPartyLoginViewModelImpl(
            resourceProvider = authDependenciesProvider.resourceProvider,
            initialUrl = initialUrl,
            loginType = loginType,
            resultKey = resultKey
        ) as T
    }
}

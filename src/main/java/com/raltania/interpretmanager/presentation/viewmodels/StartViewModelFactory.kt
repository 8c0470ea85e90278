/*
 * Builds StartViewModelImpl for any requested class, asking on each create for a start interactor
 * and the image store repository from the provider read when the factory is made.
 */
package com.raltania.interpretmanager.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.interpretmanager.di.AppDependenciesComponent

class StartViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val appDependenciesProvider = AppDependenciesComponent.appDependenciesProvider

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StartViewModelImpl(
            startInteractor = appDependenciesProvider.provideStartInteractor(),
            imageStoreInfoRepository = appDependenciesProvider.imageStoreInfoRepository
        ) as T
    }
}

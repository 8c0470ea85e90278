/*
 * Builds the main screen's view model by taking each constructor argument from the shared main
 * dependency provider and passing them to MainViewModelImpl in its parameter order.
 */
package com.raltania.main.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.main.di.MainDependencyComponent

@Suppress("UNCHECKED_CAST")
internal class MainViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Read once when the factory is constructed, so every view model this factory creates draws
     * from the same provider instance.
     */
    private val mainDependenciesProvider = MainDependencyComponent.mainDependenciesProvider

    /**
     * modelClass is never consulted, so every request yields a MainViewModelImpl; the cast to T is
     * unchecked, which is why the warning is suppressed above.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModelImpl(
            mainDependenciesProvider.appConfig,
            mainDependenciesProvider.appStorage,
            mainDependenciesProvider.appUpdateInteractor,
            mainDependenciesProvider.brandingInteractor,
            mainDependenciesProvider.callRedialInteractor,
            mainDependenciesProvider.dialInteractor,
            mainDependenciesProvider.mainInteractor,
            mainDependenciesProvider.onlineStatusInteractor,
            mainDependenciesProvider.imageStoreInfoRepository,
            mainDependenciesProvider.resourceProvider,
            mainDependenciesProvider.scheduledCallsInteractor,
            mainDependenciesProvider.screenProvider,
            mainDependenciesProvider.profileType
        ) as T
}

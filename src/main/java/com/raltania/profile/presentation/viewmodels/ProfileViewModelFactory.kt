/*
 * Builds the profile view model for ViewModelProvider, using dependencies pulled from the profile
 * dependency component.
 */
package com.raltania.profile.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.profile.di.ProfileDependenciesProvider
import com.raltania.profile.di.ProfileDependencyComponent

class ProfileViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * Fetched once when the factory is constructed, so every create call on this factory reuses
     * the same provider.
     */
    private val profileDependenciesProvider: ProfileDependenciesProvider = ProfileDependencyComponent
        .getProfileDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds a ProfileViewModelImpl, so this factory serves only
        // that view model. Interactors come from provide calls, while the other dependencies are
        // read as properties.
        return ProfileViewModelImpl(
            profileDependenciesProvider.provideAuthInteractor(),
            profileDependenciesProvider.onlineStatusInteractor,
            profileDependenciesProvider.logRepository,
            profileDependenciesProvider.membershipsRepository,
            profileDependenciesProvider.provideProfileInteractor(),
            profileDependenciesProvider.fileProvider,
            profileDependenciesProvider.resourceProvider,
            profileDependenciesProvider.profileType
        ) as T
    }
}

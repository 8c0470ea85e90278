/*
 * Assembles the profile module's dependencies by forwarding core members to a passed-in provider
 * and pulling auth and log objects from those modules' public providers. Profile interactors are
 * built here from inherited members, while auth and log objects are only forwarded.
 */
package com.raltania.profile.di

import com.raltania.auth.di.AuthDependenciesPublicProvider
import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.log.data.repositories.LogRepository
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.profile.domain.interactors.ProfileInteractor
import com.raltania.profile.domain.interactors.ProfileInteractorImpl

internal class ProfileDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider,
    private val authDependenciesPublicProvider: AuthDependenciesPublicProvider,
    private val logDependenciesPublicProvider: LogDependenciesPublicProvider
) : CoreDependenciesProvider by coreDependenciesProvider,
    ProfileDependenciesProvider {

    override fun provideAuthInteractor(): AuthInteractor {
        return authDependenciesPublicProvider.authInteractor
    }

    override fun provideProfileInteractor(): ProfileInteractor {
        // Each call constructs a new ProfileInteractorImpl, so callers do not share one instance
        // between calls.
        return ProfileInteractorImpl(
            profileRepository = profileRepository,
            fileProvider = fileProvider,
            updatesHub = updatesHub,
            textValidator = textValidator,
            profileType = profileType
        )
    }

    /**
     * The getter reads the log provider on every access instead of caching its value.
     */
    override val logRepository: LogRepository
        get() = logDependenciesPublicProvider.logRepository
}

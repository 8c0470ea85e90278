/*
 * Builds the auth module's object graph on top of the core dependencies. Every
 * CoreDependenciesProvider member is delegated to the passed-in core provider. Those members feed
 * a chain from mappers to service to repository to interactor. One lazily created interactor is
 * exposed both as authInteractor and as the only session listener, so both paths reach the same
 * object.
 */
package com.raltania.auth.di

import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.auth.data.api.mappers.AuthRequestMapper
import com.raltania.auth.data.api.mappers.AuthRequestMapperImpl
import com.raltania.auth.data.api.mappers.AuthResponseMapper
import com.raltania.auth.data.api.mappers.AuthResponseMapperImpl
import com.raltania.auth.data.api.services.AuthService
import com.raltania.auth.data.api.services.AuthServiceImpl
import com.raltania.auth.data.repositories.AuthRepository
import com.raltania.auth.data.repositories.AuthRepositoryImpl
import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.auth.domain.interactors.AuthInteractorImpl
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.data.session.SessionListener

internal class AuthDependenciesProviderImpl(
    private val appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider, AuthDependenciesProvider,
    AuthDependenciesPublicProvider {

    /**
     * Each read builds a new set, but it always wraps the same lazy interactor, so a registered
     * listener is the object callers also get from authInteractor.
     */
    override val sessionListeners: Set<SessionListener>
        get() = setOf(internalAuthInteractor)

    /**
     * The first read from either sessionListeners or authInteractor builds the interactor. The
     * default lazy mode is synchronized, so concurrent first reads still produce one instance.
     */
    private val internalAuthInteractor: AuthInteractor by lazy {
        AuthInteractorImpl(
            appUpdateRepository = appUpdateDependenciesPublicProvider.appUpdateRepository,
            authRepository = provideAuthRepository(),
            brandingRepository = brandingRepository,
            companyAccountRepository = companyAccountRepository,
            dictionariesRepository = dictionariesRepository,
            imageStoreInfoRepository = imageStoreInfoRepository,
            membershipsRepository = membershipsRepository,
            profileRepository = profileRepository,
            quickDialsRepository = quickDialsRepository,
            router = router,
            sessionManager = sessionManager,
            sessionStorageCleaner = sessionStorageCleaner,
            textValidator = textValidator,
            updatesHub = updatesHub,
        )
    }

    override val authInteractor: AuthInteractor
        get() = internalAuthInteractor


    /**
     * Each call makes a new repository with its own service; only the lazy block calls this, so
     * one repository backs the interactor.
     */
    private fun provideAuthRepository(): AuthRepository {
        return AuthRepositoryImpl(provideAuthApiService(), sessionManager, brandingStorage, membershipsStorage, profileStorage, sessionStorageCleaner)
    }

    /**
     * The request and response mappers are created fresh for each service built here.
     */
    private fun provideAuthApiService(): AuthService {
        return AuthServiceImpl(provideAuthRequestMapper(), provideAuthResponseMapper(), resourceProvider, retrofitFactory)
    }

    private fun provideAuthRequestMapper(): AuthRequestMapper {
        return AuthRequestMapperImpl(appConfig, appStorage)
    }

    private fun provideAuthResponseMapper(): AuthResponseMapper {
        return AuthResponseMapperImpl(coreResponseMapper, profileResponseMapper)
    }
}

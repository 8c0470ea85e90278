/*
 * Assembles the app-update object graph from a core provider: a Retrofit API service plus request
 * and response mappers form the service, the service and app config form the repository, and the
 * repository, a Play Core update manager, the router and the resource provider form the
 * interactor. The repository and the interactor are each built once, on first read, and then
 * shared.
 */
package com.raltania.appupdate.di

import com.raltania.appupdate.data.api.mappers.AppUpdateRequestMapper
import com.raltania.appupdate.data.api.mappers.AppUpdateRequestMapperImpl
import com.raltania.appupdate.data.api.mappers.AppUpdateResponseMapper
import com.raltania.appupdate.data.api.mappers.AppUpdateResponseMapperImpl
import com.raltania.appupdate.data.api.services.AppUpdateApiService
import com.raltania.appupdate.data.api.services.AppUpdateService
import com.raltania.appupdate.data.api.services.AppUpdateServiceImpl
import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.appupdate.data.repositories.AppUpdateRepositoryImpl
import com.raltania.appupdate.domain.interactors.AppUpdateInteractor
import com.raltania.appupdate.domain.interactors.AppUpdateInteractorImpl
import com.raltania.core.di.CoreDependenciesProvider
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * Delegation to the core provider exposes its members directly on this class, so the builders
 * below read them without a stored reference.
 */
internal class AppUpdateDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider, AppUpdateDependenciesProvider,
    AppUpdateDependenciesPublicProvider {

    /**
     * Lazy defers building until first access and, in its default synchronized mode, yields one
     * shared interactor; reading the repository here works despite declaration order because that
     * lazy value resolves on access.
     */
    private val internalAppUpdateInteractor: AppUpdateInteractor by lazy {
        AppUpdateInteractorImpl(
            appUpdateRepository = internalAppUpdateRepository,
            appUpdateManager = provideAppUpdateManager(),
            resourceProvider = resourceProvider,
            router = router
        )
    }

    private val internalAppUpdateRepository: AppUpdateRepository by lazy {
        AppUpdateRepositoryImpl(appConfig = appConfig, appUpdateService = provideAppUpdateService())
    }

    /**
     * Returns a new manager on every call, but it is only called inside the interactor's lazy
     * block, so one manager is created.
     */
    private fun provideAppUpdateManager() = AppUpdateManagerFactory.create(context)

    private fun provideAppUpdateService(): AppUpdateService =
        AppUpdateServiceImpl(
            appUpdateApiService = provideAppUpdateApiService(),
            appUpdateRequestMapper = provideAppUpdateRequestMapper(),
            appUpdateResponseMapper = provideAppUpdateResponseMapper(),
        )

    private fun provideAppUpdateApiService(): AppUpdateApiService =
        retrofitFactory.createService(AppUpdateApiService::class)

    private fun provideAppUpdateRequestMapper(): AppUpdateRequestMapper =
        AppUpdateRequestMapperImpl()

    private fun provideAppUpdateResponseMapper(): AppUpdateResponseMapper =
        AppUpdateResponseMapperImpl()

    override val appUpdateInteractor: AppUpdateInteractor
        get() = internalAppUpdateInteractor

    override val appUpdateRepository: AppUpdateRepository
        get() = internalAppUpdateRepository
}

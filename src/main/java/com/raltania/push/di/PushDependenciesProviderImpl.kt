/*
 * Builds the push module's objects on top of the core provider, reusing its members through
 * delegation as inputs. The interactor and repository are lazy singletons. The repository gets two
 * Retrofit-backed services, which share one request mapper, plus a preferences-backed storage.
 * Reading sessionListeners creates the interactor, and through it the repository and services, at
 * once.
 */
package com.raltania.push.di

import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.push.R
import com.raltania.push.data.api.services.OneSignalApiService
import com.raltania.push.data.api.services.OneSignalService
import com.raltania.push.data.api.services.OneSignalServiceImpl
import com.raltania.push.data.api.services.PushApiService
import com.raltania.push.data.api.services.PushService
import com.raltania.push.data.api.services.PushServiceImpl
import com.raltania.push.data.mappers.PushRequestMapper
import com.raltania.push.data.mappers.PushRequestMapperImpl
import com.raltania.push.data.mappers.PushResponseMapper
import com.raltania.push.data.mappers.PushResponseMapperImpl
import com.raltania.push.data.push.listeners.DeviceIsOnlinePushListener
import com.raltania.push.data.push.mappers.PushMapper
import com.raltania.push.data.push.mappers.PushMapperImpl
import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.data.repositories.PushRepositoryImpl
import com.raltania.push.data.storages.PushStorage
import com.raltania.push.data.storages.PushStorageImpl
import com.raltania.push.domain.interactors.PushInteractor
import com.raltania.push.domain.interactors.PushInteractorImpl

class PushDependenciesProviderImpl(coreDependenciesProvider: CoreDependenciesProvider) :
    CoreDependenciesProvider by coreDependenciesProvider,
    PushDependenciesProvider,
    PushDependenciesPublicProvider {

    override val pushInteractor: PushInteractor
        get() = internalPushInteractor

    /**
     * Created once on first read and shared by pushInteractor and sessionListeners, so callers and
     * the session manager get the same instance.
     */
    private val internalPushInteractor: PushInteractor by lazy {
        PushInteractorImpl(
            deviceIsOnlinePushListener,
            profileRepository,
            internalPushRepository,
            internalPushMapper,
            resourceProvider,
            gson
        )
    }

    override val pushRepository: PushRepository
        get() = internalPushRepository

    /**
     * Both service factories below are called only inside this initializer, so each service is
     * built once per provider.
     */
    private val internalPushRepository: PushRepository by lazy {
        PushRepositoryImpl(
            context,
            provideOneSignalService(),
            providePushService(),
            appStorage,
            providePushStorage()
        )
    }

    private val internalPushMapper: PushMapper by lazy { PushMapperImpl(gson) }
    /**
     * Shared by the OneSignal and push services, so both use one mapper configured from appConfig.
     */
    private val internalPushRequestMapper: PushRequestMapper by lazy { PushRequestMapperImpl(appConfig) }
    private val internalPushResponseMapper: PushResponseMapper by lazy { PushResponseMapperImpl() }

    /**
     * A getter, not lazy, so each read builds a new listener. It is read only inside the
     * interactor initializer, so one listener exists per provider.
     */
    private val deviceIsOnlinePushListener: DeviceIsOnlinePushListener
        get() = DeviceIsOnlinePushListener(profileRepository, internalPushRepository, sessionManager)

    private fun provideOneSignalService(): OneSignalService {
        // The OneSignal base URL comes from a string resource, unlike the push API, which uses the
        // createService overload without an endpoint.
        val oneSignalEndpoint = resourceProvider.getString(
            R.string.one_signal_endpoint
        )
        return OneSignalServiceImpl(
            retrofitFactory.createService(
                oneSignalEndpoint,
                OneSignalApiService::class
            ),
            internalPushRequestMapper,
            internalPushResponseMapper
        )
    }

    private fun providePushService(): PushService {
        return PushServiceImpl(
            retrofitFactory.createService(PushApiService::class),
            internalPushRequestMapper
        )
    }

    private fun providePushStorage(): PushStorage {
        return PushStorageImpl(context, preferencesStorage)
    }

    /**
     * Returns the lazy interactor, so every read yields a set holding that same instance.
     */
    override val sessionListeners: Set<SessionListener>
        get() = setOf(internalPushInteractor)
}

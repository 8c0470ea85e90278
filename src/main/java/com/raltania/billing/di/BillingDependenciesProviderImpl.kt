/*
 * Builds the billing module's object graph on top of the core provider, taking over its members by
 * delegation. Context, resourceProvider, notificationHandler, retrofitFactory and
 * profileRepository all come from there. The push mapper, listener, repository, service and
 * response mapper are lazy, so each is built on first access and exists once per provider.
 * Interactors are new per call but share the one repository.
 */
package com.raltania.billing.di

import com.raltania.billing.data.api.mappers.BillingResponseMapper
import com.raltania.billing.data.api.mappers.BillingResponseMapperImpl
import com.raltania.billing.data.api.services.BillingApiService
import com.raltania.billing.data.api.services.BillingService
import com.raltania.billing.data.api.services.BillingServiceImpl
import com.raltania.billing.data.push.listeners.BillingPushListener
import com.raltania.billing.data.push.mappers.BillingPushMapper
import com.raltania.billing.data.push.mappers.BillingPushMapperImpl
import com.raltania.billing.data.repositories.BillingRepository
import com.raltania.billing.data.repositories.BillingRepositoryImpl
import com.raltania.billing.domain.interactors.BillingInteractor
import com.raltania.billing.domain.interactors.BillingInteractorImpl
import com.raltania.billing.presentation.notifications.BillingNotificationChannelInfo
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

internal class BillingDependenciesProviderImpl(coreDependenciesProvider: CoreDependenciesProvider) :
    CoreDependenciesProvider by coreDependenciesProvider,
    BillingDependenciesProvider {

    private val internalPushMapper: BillingPushMapper by lazy {
        BillingPushMapperImpl(resourceProvider)
    }

    private val internalPushListener: PushListener by lazy {
        BillingPushListener(context, internalPushMapper, notificationHandler)
    }

    /**
     * This is declared before the service it wraps. Lazy delegation defers reading
     * internalBillingService until first access, so the declaration order does not matter.
     */
    private val internalBillingRepository: BillingRepository by lazy {
        BillingRepositoryImpl(internalBillingService)
    }
    private val internalBillingService: BillingService by lazy {
        BillingServiceImpl(
            retrofitFactory.createService(BillingApiService::class),
            internalBillingResponseMapper,
            retrofitFactory
        )
    }
    private val internalBillingResponseMapper: BillingResponseMapper by lazy {
        BillingResponseMapperImpl()
    }

    override fun provideBillingInteractor(): BillingInteractor {
        return BillingInteractorImpl(internalBillingRepository, profileRepository)
    }

    /**
     * Each read builds a new set and a new channel info instance.
     */
    override val notificationChannelsInfo: Set<NotificationChannelInfo>
        get() = setOf(BillingNotificationChannelInfo())

    /**
     * Each read builds a new set, but it always holds the same lazily created listener.
     */
    override val pushListeners: Set<PushListener>
        get() = setOf(internalPushListener)
}

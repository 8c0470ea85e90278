/*
 * Builds the billing module's dependency provider and connects it to the app's notification and
 * push systems. create() must run before anything reads billingDependenciesProvider, because the
 * lateinit property throws until it is assigned. create() sets the provider, registers each
 * notification channel and push listener it exposes, and returns that same provider as the
 * component.
 */
package com.raltania.billing.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.domain.interactors.PushInteractor

object BillingDependencyComponent {

    /**
     * Only create() can assign this. A second call swaps in a new provider and registers that
     * provider's channels and listeners as well.
     */
    internal lateinit var billingDependenciesProvider: BillingDependenciesProvider
        private set

    fun create(
        coreDependenciesProvider: CoreDependenciesProvider,
        pushDependenciesPublicProvider: PushDependenciesPublicProvider
    ): DependencyComponent {
        // This assignment must come first, because both setup helpers read the property and would
        // throw if it were still unset.
        billingDependenciesProvider = BillingDependenciesProviderImpl(coreDependenciesProvider)

        setupNotificationChannels(coreDependenciesProvider.notificationHandler)
        setupPushListeners(pushDependenciesPublicProvider.pushInteractor)

        return billingDependenciesProvider
    }

    private fun setupNotificationChannels(notificationHandler: NotificationHandler) {
        billingDependenciesProvider.notificationChannelsInfo.forEach { notificationHandler.registerNotificationChannel(it) }
    }

    private fun setupPushListeners(pushInteractor: PushInteractor) {
        billingDependenciesProvider.pushListeners.forEach { pushInteractor.addPushListener(it) }
    }
}

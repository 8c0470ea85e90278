/*
 * Billing module's dependency contract. It offers core dependencies, a billing interactor, and the
 * notification channels and push listeners this module contributes to the app.
 */
package com.raltania.billing.di

import com.raltania.billing.domain.interactors.BillingInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

interface BillingDependenciesProvider : CoreDependenciesProvider,
    DependencyComponent {

    fun provideBillingInteractor(): BillingInteractor

    val notificationChannelsInfo: Set<NotificationChannelInfo>
    val pushListeners: Set<PushListener>
}

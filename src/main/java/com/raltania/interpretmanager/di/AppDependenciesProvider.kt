/*
 * Defines the app module's dependency contract, extending the core provider with the push
 * listeners and notification channels that AppDependenciesComponent registers at startup, the log
 * repository and formatter used for the Timber trees, and access to a StartInteractor.
 */
package com.raltania.interpretmanager.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.interpretmanager.domain.interactors.StartInteractor
import com.raltania.log.data.repositories.LogFileRepository
import com.raltania.log.domain.formatters.LogMessageFormatter
import com.raltania.push.data.push.listeners.PushListener

interface AppDependenciesProvider : CoreDependenciesProvider, DependencyComponent {

    val pushListeners: Set<PushListener>

    val notificationChannelsInfo: Set<NotificationChannelInfo>

    val logFileRepository: LogFileRepository

    val logMessageFormatter: LogMessageFormatter

    fun provideStartInteractor(): StartInteractor

}

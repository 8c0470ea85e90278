/*
 * Supplies the app module's own dependencies: notification channel descriptions, push listeners, a
 * start interactor and log tools. Members it does not declare, such as context, sessionManager or
 * the repositories, are reached through the implemented interfaces, with CoreDependenciesProvider
 * members forwarded to the coreDependenciesProvider passed in. Every property here is a getter, so
 * each read builds fresh objects rather than returning cached ones.
 */
package com.raltania.interpretmanager.di

import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.interpretmanager.data.push.listener.AnnouncementPushListener
import com.raltania.interpretmanager.data.push.mappers.AnnouncementPushMapper
import com.raltania.interpretmanager.data.push.mappers.AnnouncementPushMapperImpl
import com.raltania.interpretmanager.domain.interactors.StartInteractor
import com.raltania.interpretmanager.domain.interactors.StartInteractorImpl
import com.raltania.interpretmanager.presentation.notifications.AnnouncementNotificationChannelInfo
import com.raltania.log.data.repositories.LogFileRepository
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.log.domain.formatters.LogMessageFormatter
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.core.presentation.notifications.NotificationChannelInfo

/**
 * Only the app update and log providers are kept as fields; the core provider is used just as the
 * delegation target.
 */
internal class AppDependenciesProviderImpl(
    private val appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
    coreDependenciesProvider: CoreDependenciesProvider,
    private val logDependenciesPublicProvider: LogDependenciesPublicProvider
) : CoreDependenciesProvider by coreDependenciesProvider, AppDependenciesProvider {

    override val notificationChannelsInfo: Set<NotificationChannelInfo>
        get() = setOf(
            AnnouncementNotificationChannelInfo()
        )

    /**
     * Each read constructs a new AnnouncementPushListener, which in turn receives a newly built
     * mapper.
     */
    override val pushListeners: Set<PushListener>
        get() = setOf(
            announcementPushListener
        )

    private val announcementPushListener
        get() = AnnouncementPushListener(
            context,
            announcementPushMapper,
            notificationHandler
        )

    private val announcementPushMapper: AnnouncementPushMapper
        get() = AnnouncementPushMapperImpl(
            resourceProvider
        )

    /**
     * Each call returns a new StartInteractorImpl; the argument order must match its constructor,
     * and the app update repository is the one argument taken from
     * appUpdateDependenciesPublicProvider.
     */
    override fun provideStartInteractor(): StartInteractor {
        return StartInteractorImpl(
            appUpdateDependenciesPublicProvider.appUpdateRepository,
            brandingRepository,
            companyAccountRepository,
            dictionariesRepository,
            imageStoreInfoRepository,
            membershipsRepository,
            profileRepository,
            quickDialsRepository,
            sessionManager
        )
    }

    /**
     * Log members are passed through from the log module's public provider on each read.
     */
    override val logFileRepository: LogFileRepository
        get() = logDependenciesPublicProvider.logFileRepository

    override val logMessageFormatter: LogMessageFormatter
        get() = logDependenciesPublicProvider.logMessageFormatter
}

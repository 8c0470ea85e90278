/*
 * Builds the logging module's object graph on top of the core provider, whose members it forwards
 * through delegation. Each internal object is created lazily on first access and then reused, so
 * this provider holds one repository, service, mapper, file repository and formatter. Reading the
 * repository pulls in its service and file repository, which in turn pull in the mapper, the
 * formatter and a Retrofit service.
 */
package com.raltania.log.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.log.data.api.mappers.LogRequestMapper
import com.raltania.log.data.api.mappers.LogRequestMapperImpl
import com.raltania.log.data.api.services.LogApiService
import com.raltania.log.data.api.services.LogService
import com.raltania.log.data.api.services.LogServiceImpl
import com.raltania.log.data.repositories.LogFileRepository
import com.raltania.log.data.repositories.LogFileRepositoryImpl
import com.raltania.log.data.repositories.LogRepository
import com.raltania.log.data.repositories.LogRepositoryImpl
import com.raltania.log.domain.formatters.LogMessageFormatter
import com.raltania.log.domain.formatters.LogMessageFormatterImpl
import com.raltania.core.data.session.SessionListener

internal class LogDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider,
    LogDependenciesProvider,
    LogDependenciesPublicProvider {

    /**
     * Lazy initialisation lets this refer to properties declared below it, whereas eager
     * initialisers would run in declaration order and find those properties still unset.
     */
    private val internalLogRepository: LogRepository by lazy {
        LogRepositoryImpl(
            logService = internalLogService,
            logFileRepository = internalLogFileRepository,
            profileStorage = this.profileStorage
        )
    }

    private val internalLogService: LogService by lazy {
        LogServiceImpl(
            retrofitFactory.createService(LogApiService::class),
            internalLogRequestMapper
        )
    }

    private val internalLogRequestMapper: LogRequestMapper by lazy {
        LogRequestMapperImpl(
            appConfig = this.appConfig
        )
    }

    private val internalLogFileRepository: LogFileRepository by lazy {
        LogFileRepositoryImpl(
            appConfig = this.appConfig,
            context = this.context,
            logMessageFormatter = internalLogMessageFormatter
        )
    }

    private val internalLogMessageFormatter: LogMessageFormatter by lazy {
        LogMessageFormatterImpl()
    }

    override val logRepository: LogRepository
        get() = internalLogRepository

    override val logMessageFormatter: LogMessageFormatter
        get() = internalLogMessageFormatter

    override val logFileRepository: LogFileRepository
        get() = internalLogFileRepository

    /**
     * Builds a new set on each read, but the set always holds the same repository instance, and
     * reading it creates the whole repository chain.
     */
    override val sessionListeners: Set<SessionListener>
        get() = setOf(internalLogRepository)
}

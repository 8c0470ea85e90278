/*
 * Public view of the logging module, which exposes only the repository, the file repository and
 * the message formatter to other modules.
 */
package com.raltania.log.di

import com.raltania.log.data.repositories.LogFileRepository
import com.raltania.log.data.repositories.LogRepository
import com.raltania.log.domain.formatters.LogMessageFormatter

interface LogDependenciesPublicProvider {
    val logRepository: LogRepository

    val logMessageFormatter: LogMessageFormatter

    val logFileRepository: LogFileRepository
}

/*
 * Builds request bodies by copying the caller's data and adding the app's identity from AppConfig.
 * Error reports get the user agent, and log entries get the application id and full version.
 */
package com.raltania.log.data.api.mappers

import com.raltania.core.AppConfig
import com.raltania.log.data.api.dto.requests.ClientErrorRequest
import com.raltania.log.data.api.dto.requests.LogRequest
import com.raltania.log.domain.dto.ClientError

internal class LogRequestMapperImpl : LogRequestMapper {
    private val appConfig: AppConfig

    constructor(appConfig: AppConfig) {
        this.appConfig = appConfig
    }

    override fun mapClientErrorRequest(clientError: ClientError): ClientErrorRequest {
        return ClientErrorRequest(
            clientError.event,
            clientError.code,
            clientError.message,
            appConfig.userAgent,
            clientError.callId,
            clientError.connectionId,
            clientError.timeOccurred
        )
    }

    override fun mapLogRequest(message: String): LogRequest {
        // The id is always sent as 0, and the id of the created log is read from the LogEntity
        // returned by the server.
        return LogRequest(
            0,
            appConfig.applicationId,
            appConfig.fullVersion,
            message
        )
    }
}

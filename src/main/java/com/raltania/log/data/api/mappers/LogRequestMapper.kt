/*
 * Converts domain log input into request bodies for LogApiService: a ClientError becomes an error
 * report, and a plain message becomes a log entry.
 */
package com.raltania.log.data.api.mappers

import com.raltania.log.data.api.dto.requests.ClientErrorRequest
import com.raltania.log.data.api.dto.requests.LogRequest
import com.raltania.log.domain.dto.ClientError

internal interface LogRequestMapper {
    fun mapClientErrorRequest(clientError: ClientError): ClientErrorRequest
    fun mapLogRequest(message: String): LogRequest
}

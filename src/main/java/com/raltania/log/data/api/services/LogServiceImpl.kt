/*
 * Sends logs to the backend. Each call maps its input to a request body with LogRequestMapper,
 * then posts it through LogApiService.
 */
package com.raltania.log.data.api.services

import com.raltania.log.data.api.mappers.LogRequestMapper
import com.raltania.log.domain.dto.ClientError

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class LogServiceImpl : LogService {
    private val logApiService: LogApiService
    private val logRequestMapper: LogRequestMapper

    constructor(logApiService: LogApiService, logRequestMapper: LogRequestMapper) {
        this.logApiService = logApiService
        this.logRequestMapper = logRequestMapper
    }

    override fun postError(clientError: ClientError): Completable {
        return logApiService.postError(logRequestMapper.mapClientErrorRequest(clientError))
    }

    override fun postLog(message: String): Single<Long> {
        // A response without an id becomes 0, so subscribers never receive null; for example, a
        // body with no id field emits 0L.
        return logApiService.postLog(logRequestMapper.mapLogRequest(message))
            .map { entity -> entity.id ?: 0 }
    }
}

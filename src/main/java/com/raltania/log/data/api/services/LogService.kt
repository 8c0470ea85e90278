package com.raltania.log.data.api.services

import com.raltania.log.domain.dto.ClientError

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface LogService {
    /**
     * Posts a message to logger endpoint.
     *
     * @param message a message to be posted.
     * @return a [Single] with log Id.
     */
    fun postLog(message: String): Single<Long>
    /**
     * Completes once the error is posted; a failed request arrives as onError.
     */
    fun postError(clientError: ClientError): Completable
}

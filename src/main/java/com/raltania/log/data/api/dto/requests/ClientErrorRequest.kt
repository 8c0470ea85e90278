/*
 * Request body for a client error report, built by LogRequestMapperImpl from a ClientError plus
 * the configured user agent.
 */
package com.raltania.log.data.api.dto.requests

import java.util.Date

/**
 * DO NOT rename variables and backing field.
 *
 * And variables name actually represent field name in backend.
 */
internal class ClientErrorRequest : Any {
    /**
     * The code, message, callId and connectionId fields may be null, while event, userAgent and
     * timeOccurred may not.
     */
    private val event: String
    private val code: Int?
    private val message: String?
    private val userAgent: String
    private val callId: Long?
    private val connectionId: String?
    private val timeOccurred: Date

    constructor(
        event: String,
        code: Int?,
        message: String?,
        userAgent: String,
        callId: Long?,
        connectionId: String?,
        timeOccurred: Date
    ) {
        this.event = event
        this.code = code
        this.message = message
        this.userAgent = userAgent
        this.callId = callId
        this.connectionId = connectionId
        this.timeOccurred = timeOccurred
    }
}

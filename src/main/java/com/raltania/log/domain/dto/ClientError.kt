/*
 * Error record for one client event; the timestamp defaults to construction time.
 */
package com.raltania.log.domain.dto

import java.util.Date

class ClientError(
    val event: String,
    val code: Int?,
    val message: String?,
    val callId: Long?,
    val connectionId: String?,
    val timeOccurred: Date = Date()
)

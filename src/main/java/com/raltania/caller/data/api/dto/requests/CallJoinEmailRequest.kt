/*
 * Request body for emailing a call-join invite, built by mapCallJoinRequest.
 */
package com.raltania.caller.data.api.dto.requests

internal class CallJoinEmailRequest(
        private val body: String,
        private val callId: Long,
        private val subject: String,
        private val to: String
)

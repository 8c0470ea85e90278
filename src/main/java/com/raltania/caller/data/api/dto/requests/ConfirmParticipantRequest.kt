/*
 * Carries the confirm flag for one third-party participant in a call.
 */
package com.raltania.caller.data.api.dto.requests

internal class ConfirmParticipantRequest(
        private val callId: Long,
        private val thirdPartyParticipantId: Long,
        private val confirm: Boolean
)

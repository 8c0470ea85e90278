/*
 * Call rating request; mapCallRate truncates both float ratings to these ints.
 */
package com.raltania.caller.data.api.dto.requests

internal class CallRateRequest(
        private val callId: Long,
        private val callQuality: Int,
        private val peerRate: Int
)

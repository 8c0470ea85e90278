/*
 * Server reply to a join-email request; either field may be absent.
 */
package com.raltania.caller.data.api.dto.responses

internal class CallJoinEmailResponse(
        val success: Boolean?,
        val message: String?
)

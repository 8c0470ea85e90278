/*
 * Holds a pushed call's id, type, title and optional message.
 */
package com.raltania.caller.domain.dto.push

import com.raltania.core.domain.dto.CallType

class CallPush(
    val callId: Long,
    val callType: CallType,
    val title: String,
    val message: String?
)

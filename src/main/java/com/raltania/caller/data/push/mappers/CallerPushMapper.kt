/*
 * Contract that turns a push's string key-value data into a call push, or null.
 */
package com.raltania.caller.data.push.mappers

import com.raltania.caller.domain.dto.push.CallPush

interface CallerPushMapper {
    fun mapCallerPush(pushData: Map<String, String>): CallPush?
}

/*
 * Callback contract for code reacting to a push's raw data map and its already resolved PushType.
 */
package com.raltania.push.data.push.listeners

import com.raltania.push.domain.dto.PushType

interface PushListener {

    fun onMessageReceived(pushData: Map<String, String>, pushType: PushType)
}

/*
 * Events a call chat hub emits: connection start, readiness to chat, and messages sent or
 * received.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.domain.dto.CallChatMessage

sealed class CallChatHubEvent {
    class MessageSent(
            val message: CallChatMessage
    ) : CallChatHubEvent()

    class MessageReceived(
            val message: CallChatMessage
    ) : CallChatHubEvent()

    object Connecting : CallChatHubEvent()
    object Ready : CallChatHubEvent()
}

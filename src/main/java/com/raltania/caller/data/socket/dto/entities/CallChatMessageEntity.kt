/*
 * Holds a chat message from the socket; every field is nullable and defaults to null.
 */
package com.raltania.caller.data.socket.dto.entities

internal class CallChatMessageEntity(
        val sentTime: String? = null,
        val text: String? = null,
        val thirdPartyParticipantId: Long? = null,
        val user: CallChatUserEntity? = null
)

/*
 * Holds a chat sender's id and image key, both nullable.
 */
package com.raltania.caller.data.socket.dto.entities

internal class CallChatUserEntity(
        val id: Long? = null,
        val imageKey: String? = null
)

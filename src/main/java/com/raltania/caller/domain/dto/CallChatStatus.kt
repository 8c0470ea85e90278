/*
 * Two fixed states telling whether the call chat is opened or closed.
 */
package com.raltania.caller.domain.dto

sealed class CallChatStatus {
    object Opened : CallChatStatus()
    object Closed : CallChatStatus()
}

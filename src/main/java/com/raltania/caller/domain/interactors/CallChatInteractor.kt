/*
 * Declares chat access during a call: the hub's own operations, plus a status stream and a
 * snapshot of the messages.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallChatStatus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface CallChatInteractor : CallChatHub {

    val callChatStatusObservable: Observable<CallChatStatus>

    /**
     * The list is delivered once per subscription rather than as a live stream.
     */
    val messages: Single<List<CallChatMessage>>

    fun sendCallChatStatus(callChatStatus: CallChatStatus)

}

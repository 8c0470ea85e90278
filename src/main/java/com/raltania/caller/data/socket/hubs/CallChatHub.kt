/*
 * Contract for a call chat connection: register with call and user ids to connect, watch the event
 * stream, send text, then unregister to leave the room.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.domain.dto.ParticipantInfo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface CallChatHub {

    val isConnected: Boolean

    fun getCallChatHubEventObservable(): Observable<CallChatHubEvent>

    fun register(
            callId: Long,
            userAccountId: Long,
            companyAccountId: Long,
            userImageKey: String?,
            participantInfo: ParticipantInfo?
    )

    fun unregister()

    fun sendMessage(message: String): Completable

}

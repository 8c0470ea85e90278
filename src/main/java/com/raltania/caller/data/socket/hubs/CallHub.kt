/*
 * Contract for a call hub built on Hub. It exposes the current call event and its stream, and
 * returns Completables for third-party dial control and for ending a call.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.core.data.socket.hubs.Hub

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface CallHub : Hub {
    val callHubEvent: CallHubEvent
    fun getCallHubEventObservable(): Observable<CallHubEvent>
    fun dialThirdParty(callId: Long, phoneNumber: String): Completable
    fun hangupThirdPartyDial(callId: Long, participantId: Long): Completable
    fun muteThirdPartyDial(participantId: Long, mute: Boolean): Completable
    fun endCall(callId: Long): Completable
}

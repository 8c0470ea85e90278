/*
 * Interpreter side of a call hub: it picks or refuses a call by id and exposes a delayed-refuse
 * flag as a stream.
 */
package com.raltania.caller.data.socket.hubs

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface InterpreterCallHub : CallHub {
    fun pickCall(callId: Long): Completable
    fun refuseCall(callId: Long): Completable
    val delayedRefuseCallObservable: Observable<Boolean>
    var delayedRefusedCall: Boolean
}

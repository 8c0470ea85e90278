/*
 * Adds client-side call start and video rollover to CallHub, both returned as Completables.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.domain.dto.CallSetupDto

import io.reactivex.rxjava3.core.Completable

interface ClientCallHub: CallHub {
    fun startCall(callSetupDto: CallSetupDto): Completable
    fun rolloverVideoCall(callId: Long): Completable
}

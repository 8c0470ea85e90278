/*
 * Declares the call-state contract: one stream of CallStatus values fed by sendCallStatus,
 * narrower streams for single outcomes, and accessors for the hub connection id, the connected
 * call id, the latest hub event and the last handled notification call id.
 */
package com.raltania.caller.domain.managers

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.CallStatus
import io.reactivex.rxjava3.core.Observable

interface CallStatusInteractor {

    fun getCallStatusObservable(): Observable<CallStatus>
    fun getCallCompletedObservable(): Observable<CallCompletedResult>
    fun getCallErrorObservable(): Observable<Throwable>
    fun getCallLostObservable(): Observable<String>
    fun getCallTakenByOtherObservable(): Observable<String>
    fun getCallRedialRefusedObservable(): Observable<String>
    fun getCallTimeoutReachedObservable(): Observable<String>
    fun sendCallStatus(callStatus: CallStatus)
    fun getHubConnectionId(): String?
    fun setHubConnectionId(hubConnectionId: String)
    fun getConnectedCallId(): Long?
    fun setConnectedCallId(callHubEvent: CallHubEvent)
    fun setCallHubEvent(callHubEvent: CallHubEvent)
    fun getCallHubEvent(): CallHubEvent?
    fun ignoreCallState(callId: Long?): Boolean
    fun getLastHandledNotificationCallId(): Long?
    fun setLastHandledNotificationCallId(callId: Long?)
}

/*
 * Routes call state through one PublishSubject: sendCallStatus pushes each CallStatus, and each
 * getter returns a hidden view that keeps one subtype and unwraps its payload. The connected call
 * id, hub connection id and last handled notification call id live in CallerRepository, while the
 * latest CallHubEvent is held only in this object. The connected call id is cleared by Ended or
 * Error statuses and by hub events passed to setConnectedCallId, and ignoreCallState checks
 * incoming ids against it.
 */
package com.raltania.caller.domain.managers

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class CallStatusInteractorImpl(private val callerRepository: CallerRepository) : CallStatusInteractor {

    private var callHubEvent: CallHubEvent? = null

    /**
     * Nothing is replayed, so a subscriber sees only statuses sent after it subscribes; hide stops
     * callers from casting back to the subject and emitting.
     */
    private val callStatusSubject: PublishSubject<CallStatus> = PublishSubject.create()

    override fun getCallStatusObservable(): Observable<CallStatus> {
        return callStatusSubject.hide()
    }

    /**
     * The filter guarantees that the cast in map cannot fail. This stream and the redial-refused
     * one skip subscribeOnMain, unlike the others.
     */
    override fun getCallCompletedObservable(): Observable<CallCompletedResult> {
        return callStatusSubject.hide()
            .filter { it is CallStatus.CompletedFromHub }
            .map { (it as CallStatus.CompletedFromHub).callCompletedResult }
    }

    override fun getCallErrorObservable(): Observable<Throwable> {
        return callStatusSubject
            .hide()
            .filter { it is CallStatus.Error }
            .map { (it as CallStatus.Error).throwable }
            .subscribeOnMain()
    }

    override fun getCallLostObservable(): Observable<String> {
        return callStatusSubject
            .hide()
            .filter { it is CallStatus.CallLost }
            .map { (it as CallStatus.CallLost).accountUniqueId }
            .subscribeOnMain()
    }

    override fun getCallTakenByOtherObservable(): Observable<String> {
        return callStatusSubject
            .hide()
            .filter { it is CallStatus.CallTakenByOther }
            .map { (it as CallStatus.CallTakenByOther).accountUniqueId }
            .subscribeOnMain()
    }

    override fun getCallRedialRefusedObservable(): Observable<String> {
        return callStatusSubject
            .hide()
            .filter { it is CallStatus.RedialRefused }
            .map { (it as CallStatus.RedialRefused).accountUniqueId }
    }

    override fun getCallTimeoutReachedObservable(): Observable<String> {
        return callStatusSubject
            .hide()
            .filter { it is CallStatus.TimeoutReached }
            .map { (it as CallStatus.TimeoutReached).accountUniqueId }
            .subscribeOnMain()
    }

    override fun sendCallStatus(callStatus: CallStatus) {
        // Cleared before emitting, so a subscriber reacting to Ended or Error already reads a null
        // connected call id.
        if (callStatus is CallStatus.Ended || callStatus is CallStatus.Error) {
            callerRepository.connectedCallId = null
        }
        callStatusSubject.onNext(callStatus)
    }

    override fun getHubConnectionId(): String? {
        return callerRepository.getHubConnectionId()
    }

    override fun setHubConnectionId(hubConnectionId: String) {
        callerRepository.setHubConnectionId(hubConnectionId)
    }

    override fun getConnectedCallId(): Long? {
        return callerRepository.connectedCallId
    }

    /**
     * Only CallCreated, CallStarted, CallEnded and CallRedialRefused change the stored id; any
     * other event leaves it as it was.
     */
    override fun setConnectedCallId(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallCreated -> {
                // A call created on another device clears the id instead of keeping the previous
                // one.
                if (callHubEvent.isCurrentDeviceCall)
                    callerRepository.connectedCallId = callHubEvent.callId
                else
                    callerRepository.connectedCallId = null
            }

            is CallHubEvent.CallStarted -> {
                // CallStarted sets the id without checking which device owns the call.
                callerRepository.connectedCallId = callHubEvent.callId
            }

            is CallHubEvent.CallEnded,
            is CallHubEvent.CallRedialRefused -> {
                callerRepository.connectedCallId = null
            }
            else -> {}
        }
    }

    override fun setCallHubEvent(callHubEvent: CallHubEvent) {
        this.callHubEvent = callHubEvent
    }

    override fun getCallHubEvent(): CallHubEvent? {
        return callHubEvent
    }

    /**
     * True only when both ids are known and differ: connected 5 with callId 7 gives true, callId 5
     * gives false, and a null on either side gives false.
     */
    override fun ignoreCallState(callId: Long?): Boolean {
        return getConnectedCallId() != null && callId != null && getConnectedCallId() != callId
    }

    override fun getLastHandledNotificationCallId(): Long? {
        return callerRepository.lastHandledNotificationCallId
    }

    override fun setLastHandledNotificationCallId(callId: Long?) {
        callerRepository.lastHandledNotificationCallId = callId
    }
}

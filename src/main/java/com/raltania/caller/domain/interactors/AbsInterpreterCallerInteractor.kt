/*
 * Adds interpreter-side handling to the shared caller flow: picking an incoming call, refusing a
 * call later on request, and choosing whether ending a call refuses it or hangs up. Every hub
 * event goes through handleCallHubEvents. It updates the current call id, forwards lost or taken
 * calls as call statuses, checks for a pending delayed refusal and records the end type. startFlow
 * must run first so that the call id and end type start from a known state.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.data.twilio.TwilioService
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.presentation.dto.CallEndType
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

abstract class AbsInterpreterCallerInteractor(
    private val callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    private val interpreterCallHub: InterpreterCallHub,
    private val twilioService: TwilioService,
) : AbsCallerInteractor(
        callStatusInteractor,
        callerRepository,
        profileRepository,
        thirdPartyDialsRepository,
        logRepository,
        interpreterCallHub,
        callChatHub,
        twilioService
    ),
    InterpreterCallerInteractor {
    /**
     * Call id captured when delayed refusal was switched on; a later CallIncoming for the same id
     * is refused automatically.
     */
    private var refusedCallId: Long? = null
    /**
     * REFUSE while the last handled event was CallIncoming and HANGUP after any other event;
     * startFlow resets it to REFUSE.
     */
    private var callEndType: CallEndType = CallEndType.REFUSE

    override fun startFlow(callId: Long): Completable {
        Timber.d("[$logTag] setup. CallId: $callId")
        _callId = callId
        callEndType = CallEndType.REFUSE

        startCallHubHandling()
        startTwilioServiceEventHandling()

        handleCallHubEvents(callHubEvent)

        return twilioService.setup().doOnError(::handleCallError)
    }

    override fun pickCall(): Completable {
        // Fails with IllegalStateException instead of contacting the hub when no call id is known.
        return _callId?.let {
            interpreterCallHub.pickCall(callId = it).doOnError(::handleCallError)
        } ?: Completable.error(IllegalStateException("CallId is null"))
    }

    override fun setDelayedRefuseCall(enabled: Boolean) {
        // Disabling keeps the stored id but clears the hub flag, so checkDelayedRefusedCall no
        // longer matches.
        if (enabled) {
            refusedCallId = _callId
        }
        interpreterCallHub.delayedRefusedCall = enabled
    }

    override fun getDelayedRefuseCallObservable(): Observable<Boolean> =
        interpreterCallHub.delayedRefuseCallObservable

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        super.handleCallHubEvents(callHubEvent)

        if (callHubEvent is CallHubEvent.CallIncoming) {
            _callId = callHubEvent.callId
        } else if (callHubEvent is CallHubEvent.CallAccepted) {
            _callId = callHubEvent.callId
        } else if (callHubEvent is CallHubEvent.IncomingCallAcceptedOnAnotherDevice) {
            _callId = callHubEvent.callId
        } else if (callHubEvent is CallHubEvent.CallStarted) {
            _callId = callHubEvent.callId
        } else if (callHubEvent is CallHubEvent.CallLost) {
            callStatusInteractor.sendCallStatus(CallStatus.CallLost(callHubEvent.accountUniqueId))
        } else if (callHubEvent is CallHubEvent.CallTakenByOther) {
            callStatusInteractor.sendCallStatus(CallStatus.CallTakenByOther(callHubEvent.accountUniqueId))
        } else if (callHubEvent is CallHubEvent.ConnectedWithNoCall) {
            callStatusInteractor.sendCallStatus(CallStatus.CallTakenByOther(""))
        }

        // Runs after the call id has been updated from this event, so the comparison uses the
        // incoming call's id.
        checkDelayedRefusedCall(callHubEvent)

        callEndType = if (callHubEvent is CallHubEvent.CallIncoming) {
            CallEndType.REFUSE
        } else {
            CallEndType.HANGUP
        }
    }

    private fun checkDelayedRefusedCall(callHubEvent: CallHubEvent) {
        // For example, enabling delayed refusal during call 42 and then receiving CallIncoming for
        // 42 sends refuseCall(42). Once that call completes or fails, the flag is switched off
        // again, so the call is refused only once unless refusal is enabled again.
        if (interpreterCallHub.delayedRefusedCall
            && _callId != null
            && refusedCallId != null
            && _callId == refusedCallId
            && callHubEvent is CallHubEvent.CallIncoming
        ) {
            refusedCallId?.let {
                interpreterCallHub.refuseCall(callId = it)
            }?.subscribeOnMain()?.observeOnMain()
                ?.doOnTerminate { setDelayedRefuseCall(false) }?.subscribeBy(
                    onError = ::handleCallError
                )
        }
    }

    /**
     * Picks the hub call from callEndType: a call whose last event was CallIncoming is refused,
     * and a call in any later state is hung up.
     */
    override fun getCallHubCallEndCompletable(callId: Long): Completable = when (callEndType) {
        CallEndType.HANGUP -> interpreterCallHub.endCall(callId)
        CallEndType.REFUSE -> interpreterCallHub.refuseCall(callId)
    }
}

/*
 * Adds client-side call state to the shared caller flow. It keeps the access token that arrives
 * with a call-created event, attaches it to call-accepted events, and runs a video rollover timer.
 * startFlow records the call id, starts hub and Twilio event handling, then sets up the Twilio
 * service. Every hub event passes through handleCallHubEvents: a CallCreated event stores the
 * token and may start the timer, while any other event cancels the timer and resets
 * persistentRollover. endCall clears the same state alongside the base class teardown.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.twilio.TwilioService
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.log
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

abstract class AbsClientCallerInteractor(
    private val callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    private val clientCallHub: ClientCallHub,
    private val twilioService: TwilioService,
) : AbsCallerInteractor(
    callStatusInteractor,
    callerRepository,
    profileRepository,
    thirdPartyDialsRepository,
    logRepository,
    clientCallHub,
    callChatHub,
    twilioService
), ClientCallerInteractor {
    /**
     * Becomes true only when the rollover timer fires, and goes back to false on any
     * non-CallCreated event or on endCall; other code can read it, but only this class sets it.
     */
    final override var persistentRollover: Boolean = false
        private set

    private var twilioAccessToken: String? = null
    /**
     * Holds only the rollover timer subscription, so clearing it cancels a pending timer without
     * touching other subscriptions.
     */
    private val callCreatedDisposable = CompositeDisposable()

    override fun startFlow(callId: Long): Completable {
        Timber.d("[$logTag] startFlow. CallId: $callId")
        _callId = callId

        startCallHubHandling()
        startTwilioServiceEventHandling()

        // Runs the inherited callHubEvent value through the handler once, so token and timer state
        // follow it as soon as handling starts.
        handleCallHubEvents(callHubEvent)

        return twilioService.setup().doOnError(::handleCallError)
    }

    override fun outgoingCallTimeoutReached(): Completable {
        return endCall(false)
    }

    override fun mapCallHubEvents(callHubEvent: CallHubEvent): CallHubEvent =
        super.mapCallHubEvents(callHubEvent)
            .let { event ->
                if (event is CallHubEvent.CallAccepted) {
                    // A CallAccepted event that arrives with no stored token is turned into an
                    // Error event instead of being passed on.
                    twilioAccessToken?.let { event.withAccessToken(it) } ?: CallHubEvent.Error(
                        IllegalArgumentException("TwilioAccessToken shouldn't be null")
                    )
                } else {
                    event
                }
            }

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        super.handleCallHubEvents(callHubEvent)

        if (callHubEvent is CallHubEvent.CallCreated) {
            _callId = callHubEvent.callId
            twilioAccessToken = callHubEvent.twilioAccessToken
            val vriRolloverTimeout = callHubEvent.vriRolloverTimeout
            // The timer starts only for a video call placed from this device that is not a redial
            // and has a positive timeout. For example, a timeout of 30 sends
            // RolloverTimeoutReached 30 seconds later unless another event arrives first.
            if (callHubEvent.isCurrentDeviceCall
                && callHubEvent.isVideo
                && !callHubEvent.isRedial
                && vriRolloverTimeout != null
                && vriRolloverTimeout > 0
            ) {
                startVRIRolloverTimer(vriRolloverTimeout)
            }
        } else {
            persistentRollover = false
            callCreatedDisposable.clear()
        }
    }

    private fun startVRIRolloverTimer(timeoutSeconds: Long) {
        Single.timer(timeoutSeconds, TimeUnit.SECONDS)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = ::log,
                onSuccess = {
                    persistentRollover = true
                    callStatusInteractor.sendCallStatus(CallStatus.RolloverTimeoutReached)
                }
            )
            .addTo(callCreatedDisposable)
    }

    override fun rolloverVideoCall(): Completable {
        // Without a call id nothing is sent to the hub, and the caller gets an already completed
        // Completable.
        val rolloverCompletable = _callId?.let {
            clientCallHub.rolloverVideoCall(callId = it)
        }
        return rolloverCompletable ?: Completable.complete()
    }

    override fun endCall(forced: Boolean): Completable =
        Completable.fromCallable {
            persistentRollover = false
            twilioAccessToken = null
            callCreatedDisposable.clear()
        }
            .subscribeOnMain()
            .let { clearCallComppletable ->
                Completable.mergeArrayDelayError(
                    clearCallComppletable,
                    super.endCall(forced)
                        .subscribeOnMain()
                )
            }
}

/*
 * Handles incoming calls for interpreter profiles. After authorization it subscribes to the call
 * hub's event stream and keeps only incoming-call events. For each such event it starts
 * InterpreterCallService with a localized notification, then navigates to the interpreter call
 * screen. The one subscription lives in compositeDisposable, so events are handled only between
 * onAuthorized and onUnauthorized.
 */
package com.raltania.caller.domain.interactors

import android.content.Context
import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.domain.services.InterpreterCallService
import com.raltania.caller.navigation.CallerScreen
import com.raltania.core.data.log
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

internal class IncomingCallInteractorImpl(
    private val context: Context,
    private val interpreterCallHub: InterpreterCallHub,
    private val router: Router
) : IncomingCallInteractor {

    private val logTag = "IncomingCallInteractorImpl"
    /**
     * clear() rather than dispose() is used on this container, so it stays usable and a later
     * onAuthorized can add a new subscription to it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Non-interpreter profiles get no subscription. Calling this again while still authorized adds
     * a second subscription, which would handle each call twice.
     */
    override fun onAuthorized(profileType: ProfileType) {
        if (profileType.isInterpreter()) {
            subscribeToCallHubEvents()
        }
    }

    private fun subscribeToCallHubEvents() {
        // The filter runs before the cast, so the cast in map can never fail on another event
        // type.
        interpreterCallHub.getCallHubEventObservable()
            .filter { callHubEvent ->
                callHubEvent is CallHubEvent.CallIncoming
            }
            .map { callHubEvent ->
                callHubEvent as CallHubEvent.CallIncoming
            }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = {
                    Timber.d("[$logTag] subscribeToCallHubEvents onNext")
                    if (!interpreterCallHub.delayedRefusedCall) {
                        // If the hub's delayedRefusedCall flag is set, the event is dropped and
                        // neither step runs. Otherwise the service starts before navigation.
                        startService(it)
                        startIncomingCallScreen(it)
                    }
                },
                onError = {
                    it.log("[${logTag}]")
                }
            )
            .addTo(compositeDisposable)
    }

    private fun startService(callHubEvent: CallHubEvent.CallIncoming) {
        InterpreterCallService.startService(
            context = context,
            callId = callHubEvent.callId,
            callType = callHubEvent.callType,
            notificationTitle = context.getString(R.string.incoming_call_three_dots),
            notificationMessage = context.getString(
                R.string.translation_format_with_type,
                callHubEvent.incomingCallDto.languageFromName,
                callHubEvent.incomingCallDto.languageToName,
                callHubEvent.incomingCallDto.serviceTypeName
            )
        )
    }

    private fun startIncomingCallScreen(callHubEvent: CallHubEvent.CallIncoming) {
        router.navigateTo(CallerScreen.CallInterpreterMainScreen(callHubEvent.callType))
    }

    /**
     * Ends the hub subscription but keeps the container reusable for the next authorization.
     */
    override fun onUnauthorized() {
        compositeDisposable.clear()
    }
}

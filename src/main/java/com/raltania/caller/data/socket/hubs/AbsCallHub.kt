/*
 * Base for call hubs that talk to the server over a SignalR connection. On each connect it sends
 * GoOnline with device info and stores the connection id from the reply, then registers handlers
 * for call completion and third-party dial updates, and lets the subclass register its own
 * state-change handler. Incoming events are mapped and pushed to a PublishSubject that consumers
 * read through getCallHubEventObservable. Outgoing actions are Completables, built either on a
 * one-way send or on an invoke whose reply is checked for success. Each subscription and handler
 * made for a connection is handed to disposeOnDisconnected.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.R
import com.raltania.caller.data.api.dto.entities.ThirdPartyDialEntity
import com.raltania.caller.data.api.dto.responses.GoOnlineResponse
import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.data.socket.dto.responses.CallCompletedResponse
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.AppConfig
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.dto.responses.HubResponse
import com.raltania.core.data.socket.hubs.AbsHub
import com.raltania.core.data.socket.hubs.invokeSafe
import com.raltania.core.data.socket.hubs.sendSafe
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject

import timber.log.Timber

/**
 * appStateProvider is not kept as a field here; it is only passed to AbsHub.
 */
internal abstract class AbsCallHub(
    private val appConfig: AppConfig,
    appStateProvider: AppStateProvider,
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRequestMapper: CallerRequestMapper,
    private val callerResponseMapper: CallerResponseMapper,
    private val resourceProvider: ResourceProvider,
    private val gson: Gson
) : AbsHub(appStateProvider), CallHub {
    /**
     * Capitalised names are server methods called through send or invoke; the lower-case ones are
     * the names of server-to-client messages handled with on, so they must match the server
     * exactly.
     */
    private companion object {
        const val DIAL_THIRD_PARTY_MESSAGE = "DialThirdParty"
        const val HANGUP_CALL_MESSAGE = "HangupCall"
        const val HANGUP_THIRD_PARTY_DIAL_MESSAGE = "HangupThirdPartyDial"
        const val MUTE_THIRD_PARTY_DIAL_MESSAGE = "MuteThirdPartyDial"

        const val GO_ONLINE_MESSAGE = "GoOnline"

        const val CALL_COMPLETED_MESSAGE = "callCompleted"
        const val UPDATE_THIRD_PARTY_DIAL_MESSAGE = "updateThirdPartyDial"
    }

    /**
     * Only subclasses can assign this; this class itself only resets it to None in clear and never
     * sets it from the events it emits.
     */
    override var callHubEvent: CallHubEvent = CallHubEvent.None
        protected set

    /**
     * A PublishSubject keeps no history, so an observer that subscribes after an event has been
     * emitted never sees that event.
     */
    protected val callHubEventSubject: PublishSubject<CallHubEvent> = PublishSubject.create()

    /**
     * Runs for every connection, so the handlers are registered again on each new HubConnection,
     * and the earlier registrations are released through disposeOnDisconnected.
     */
    override fun onConnected(hubConnection: HubConnection) {
        super.onConnected(hubConnection)

        sendGoOnline(hubConnection)

        subscribeToCallCompleted(hubConnection)
        subscribeToChangeState(hubConnection)
        subscribeToThirdPartyDial(hubConnection)
    }

    /**
     * The handlers in this class pass their registration to disposeOnDisconnected; an override
     * that uses hubConnection.on needs to do the same so it is released on disconnect.
     */
    protected abstract fun subscribeToChangeState(hubConnection: HubConnection)

    /**
     * Sends back the connection id saved by the last successful GoOnline, along with the connected
     * call id. On success it stores the new id for the next connect. Failures are only logged,
     * with no retry.
     */
    private fun sendGoOnline(hubConnection: HubConnection) {
        val disposable = hubConnection.invokeSafe(
            GoOnlineResponse::class.java,
            GO_ONLINE_MESSAGE,
            callerRequestMapper.mapDeviceInfo(appConfig),
            callStatusInteractor.getHubConnectionId(),
            callStatusInteractor.getConnectedCallId()
        )
            .map { response ->
                Timber.d("[$logTag] Invoke Success ($GO_ONLINE_MESSAGE, ${gson.toJson(response)})")
                callerResponseMapper.mapGoOnline(response)
            }
            .doOnSubscribe { Timber.d("[$logTag] Invoke ($GO_ONLINE_MESSAGE)") }
            .subscribe(
                { goOnlineResult ->
                    callStatusInteractor.setHubConnectionId(goOnlineResult.connectionId)
                },
                { throwable ->
                    Timber.d("[$logTag] Error Invoke - $throwable")
                }
            )

        // If the connection drops before the reply arrives, the pending invoke is disposed with
        // it.
        disposeOnDisconnected(disposable)
    }

    private fun subscribeToCallCompleted(hubConnection: HubConnection) {
        val subscription = hubConnection.on(
            CALL_COMPLETED_MESSAGE,
            { callCompletedResponse: CallCompletedResponse ->
                Timber.d("[$logTag] On ($CALL_COMPLETED_MESSAGE, ${gson.toJson(callCompletedResponse)})")

                // When the mapper returns null, the message is dropped: neither the subject nor
                // callStatusInteractor hears of it.
                val callCompletedResult = callerResponseMapper.mapCallCompleted(callCompletedResponse)
                if (callCompletedResult != null) {
                    // Observers of the hub event stream are notified before the status is sent to
                    // callStatusInteractor.
                    callHubEventSubject.onNext(CallHubEvent.CallCompleted(callCompletedResult.callId))
                    callStatusInteractor.sendCallStatus(CallStatus.CompletedFromHub(callCompletedResult))
                }
            },
            CallCompletedResponse::class.java
        )

        disposeOnDisconnected(subscription)
    }

    private fun subscribeToThirdPartyDial(hubConnection: HubConnection) {
        val subscription = hubConnection.on(
            UPDATE_THIRD_PARTY_DIAL_MESSAGE,
            { thirdPartyDialEntity: ThirdPartyDialEntity ->
                Timber.d("[$logTag] On ($UPDATE_THIRD_PARTY_DIAL_MESSAGE, ${gson.toJson(thirdPartyDialEntity)})")

                // A null mapping drops the update without emitting anything.
                val thirdPartyDial = callerResponseMapper.mapThirdPartyDial(thirdPartyDialEntity)
                if (thirdPartyDial != null) {
                    callHubEventSubject.onNext(CallHubEvent.UpdateThirdPartyDial(thirdPartyDial))
                }
            },
            ThirdPartyDialEntity::class.java
        )

        disposeOnDisconnected(subscription)
    }

    override fun getCallHubEventObservable(): Observable<CallHubEvent> {
        // hide stops consumers from casting back to the subject and calling onNext themselves.
        return callHubEventSubject.hide()
    }

    /**
     * Uses send, so no server reply is read. Completion only reflects the send, unlike invoke
     * below, which checks a success flag. currentHubConnection is read when endCall is called, not
     * when the Completable is subscribed.
     */
    override fun endCall(callId: Long): Completable {
        return currentHubConnection.sendSafe(HANGUP_CALL_MESSAGE, callId)
            .doOnSubscribe { Timber.d("[$logTag] Send ($HANGUP_CALL_MESSAGE, $callId)") }
            .doOnComplete { Timber.d("[$logTag] Success Send ($HANGUP_CALL_MESSAGE)") }
            .doOnError { throwable -> Timber.e("[$logTag] Error Send ($HANGUP_CALL_MESSAGE) - $throwable") }
    }

    override fun dialThirdParty(callId: Long, phoneNumber: String): Completable {
        return currentHubConnection.sendSafe(DIAL_THIRD_PARTY_MESSAGE, callId, phoneNumber)
            .doOnSubscribe { Timber.d("[$logTag] Send ($DIAL_THIRD_PARTY_MESSAGE, $callId, $phoneNumber)") }
            .doOnComplete { Timber.d("[$logTag] Success Send ($DIAL_THIRD_PARTY_MESSAGE)") }
            .doOnError { throwable -> Timber.e("[$logTag] Error Send ($DIAL_THIRD_PARTY_MESSAGE) - $throwable") }
    }

    /**
     * Identifies the party by participantId alone, with no call id.
     */
    override fun muteThirdPartyDial(participantId: Long, mute: Boolean): Completable {
        return currentHubConnection.sendSafe(MUTE_THIRD_PARTY_DIAL_MESSAGE, participantId, mute)
            .doOnSubscribe { Timber.d("[$logTag] Send ($MUTE_THIRD_PARTY_DIAL_MESSAGE, $participantId, $mute)") }
            .doOnComplete { Timber.d("[$logTag] Success Send ($MUTE_THIRD_PARTY_DIAL_MESSAGE)") }
            .doOnError { throwable -> Timber.e("[$logTag] Error Send ($MUTE_THIRD_PARTY_DIAL_MESSAGE) - $throwable") }
    }

    override fun hangupThirdPartyDial(callId: Long, participantId: Long): Completable {
        return currentHubConnection.sendSafe(HANGUP_THIRD_PARTY_DIAL_MESSAGE, callId, participantId)
            .doOnSubscribe { Timber.d("[$logTag] Send ($HANGUP_THIRD_PARTY_DIAL_MESSAGE, $callId, $participantId)") }
            .doOnComplete { Timber.d("[$logTag] Success Send ($HANGUP_THIRD_PARTY_DIAL_MESSAGE)") }
            .doOnError { throwable -> Timber.e("[$logTag] Error Send ($HANGUP_THIRD_PARTY_DIAL_MESSAGE) - $throwable") }
    }

    // The hub call starts only when the returned Completable is subscribed to.
    protected fun invoke(method: String, args: Any?): Completable {
        // This subject turns the callback-style invoke result into the Completable returned to the
        // caller.
        val subject = CompletableSubject.create()
        return subject
            .hide()
            .doOnSubscribe {
                // Here currentHubConnection is read at subscription time, unlike the send-based
                // methods, which read it when the method is called.
                val disposable = currentHubConnection.invokeSafe(HubResponse::class.java, method, args)
                    .map { response ->
                        Timber.d("[$logTag] Success Invoke ($method, ${gson.toJson(response)})")
                        callerResponseMapper.mapHubResponse(response)
                    }
                    .doOnSubscribe { Timber.d("[$logTag] Invoke ($method, ${gson.toJson(args)})") }
                    .subscribe(
                        { hubResult ->
                            if (hubResult.success) {
                                subject.onComplete()
                            } else {
                                // For example, a reply with success = false and error = null fails
                                // with the default string resource. Whichever message is chosen
                                // also becomes the single entry in errors.
                                val errorMessage = hubResult.error ?: resourceProvider.getString(R.string.error_message_default)
                                subject.onError(
                                    BusinessLogicError(
                                        errorMessage = errorMessage,
                                        errors = listOf(errorMessage)
                                    )
                                )
                            }
                        },
                        { e ->
                            Timber.e("[$logTag] Error Invoke ($method) - $e")
                            // Transport or mapping failures are passed on unchanged, not wrapped
                            // in BusinessLogicError.
                            subject.onError(e)
                        }
                    )

                // The invoke subscription is tied to the connection, so it is cancelled when the
                // connection disconnects.
                disposeOnDisconnected(disposable)
            }
    }

    override fun clear() {
        // The base clear runs first, then the last call hub event is reset so it does not carry
        // over.
        super.clear()
        callHubEvent = CallHubEvent.None
    }
}

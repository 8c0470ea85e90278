/*
 * Interpreter-side call hub: it builds its connection through the hub factory, turns changeState
 * pushes into CallHubEvents, and sends PickCall and RefuseCall with a call id. Each push is
 * mapped, passed through the interactor's ignore check, written into the interactor, cached in
 * callHubEvent and emitted on callHubEventSubject. A delayed-refuse flag is kept separately in
 * delayedRefusedCall, and each assignment is also published to subscribers of
 * delayedRefuseCallObservable.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.data.api.dto.entities.InterpreterCallStateEntity
import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.domain.dto.CallerModulePath
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.AppConfig
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.HubFactory
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

internal class InterpreterCallHubImpl(
    appConfig: AppConfig,
    appStateProvider: AppStateProvider,
    private val hubFactory: HubFactory,
    private val callStatusInteractor: CallStatusInteractor,
    callerRequestMapper: CallerRequestMapper,
    private val callerResponseMapper: CallerResponseMapper,
    resourceProvider: ResourceProvider,
    private val gson: Gson,
) : AbsCallHub(
    appConfig,
    appStateProvider,
    callStatusInteractor,
    callerRequestMapper,
    callerResponseMapper,
    resourceProvider,
    gson,
), InterpreterCallHub {

    override val logTag = "InterpreterCallHub"

    /**
     * A PublishSubject keeps no history: a subscriber gets only values assigned after it
     * subscribes, not the current flag.
     */
    private val delayedRefusedCallSubject = PublishSubject.create<Boolean>()

    /**
     * The setter emits before it stores, so a subscriber reading delayedRefusedCall inside onNext
     * still sees the previous value. Every assignment emits, even a repeat: setting false and then
     * false again yields two false items.
     */
    override var delayedRefusedCall: Boolean = false
        set(value) {
            delayedRefusedCallSubject.onNext(value)
            field = value
        }

    override fun createHubConnection() = hubFactory.createInterpreterCallHubConnection()

    override fun subscribeToChangeState(hubConnection: HubConnection) {
        val subscription = hubConnection.on(
            CHANGE_STATE_MESSAGE,
            { stateEntity: InterpreterCallStateEntity ->
                Timber.d("[$logTag] On ($CHANGE_STATE_MESSAGE, ${gson.toJson(stateEntity)}")
                val callInfo = stateEntity.callInfo
                // Path and callInfo are mapped before the ignore check, so the mapper also runs
                // for ignored states, and a null callInfo sends a null callId to the filter.
                val callerModulePath = CallerModulePath.getCallerModulePath(stateEntity.path)
                val callHubEvent = callerResponseMapper.mapInterpreterCallHubEvent(callerModulePath, callInfo)

                // Returning here skips the interactor, the cached event and the subject, so
                // ignored states leave no trace.
                if (callStatusInteractor.ignoreCallState(callInfo?.callId)) {
                    // Ignore this state as related to another call
                    return@on
                }

                // The interactor receives the connected call id and the event before subscribers
                // are notified.
                callStatusInteractor.setConnectedCallId(callHubEvent)

                callStatusInteractor.setCallHubEvent(callHubEvent)
                // A CallEnded is emitted to subscribers but cached as None, so after an end
                // callHubEvent reads None while subscribers still receive CallEnded.
                this.callHubEvent = if (callHubEvent is CallHubEvent.CallEnded) CallHubEvent.None else callHubEvent
                callHubEventSubject.onNext(callHubEvent)
            },
            InterpreterCallStateEntity::class.java
        )
        disposeOnDisconnected(subscription)
    }

    override fun pickCall(callId: Long): Completable {
        Timber.i("[$logTag.pickCall]")
        // Only the call id is sent, and the Completable comes from the inherited invoke.
        return invoke(PICK_CALL, callId)
    }

    override fun refuseCall(callId: Long): Completable {
        return invoke(REFUSE_CALL, callId)
    }

    /**
     * hide() wraps the subject so callers cannot cast it back and push values; only the setter
     * emits.
     */
    override val delayedRefuseCallObservable: Observable<Boolean>
        get() = delayedRefusedCallSubject.hide()

    /**
     * These are wire names for the hub methods, so each string must match the server hub's method
     * name.
     */
    private companion object {
        @Deprecated(
            "Use from interface",
            ReplaceWith("CHANGE_STATE_MESSAGE", "com.raltania.caller.data.socket.hubs.InterpreterCallHubImpl.Companion.CHANGE_STATE_MESSAGE")
        )
        const val CHANGE_STATE_MESSAGE = "changeState"

        @Deprecated(
            "Use from interface",
            ReplaceWith("PICK_CALL", "com.raltania.caller.data.socket.hubs.InterpreterCallHubImpl.Companion.PICK_CALL")
        )
        const val PICK_CALL = "PickCall"

        @Deprecated(
            "Use from interface",
            ReplaceWith("REFUSE_CALL", "com.raltania.caller.data.socket.hubs.InterpreterCallHubImpl.Companion.REFUSE_CALL")
        )
        const val REFUSE_CALL = "RefuseCall"
    }
}

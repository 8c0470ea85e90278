/*
 * Client-side call hub: it opens its connection through the hub factory, turns each changeState
 * push into a CallHubEvent, and sends MakeCall and RolloverVideoCall requests through the
 * inherited invoke. An incoming state goes through these steps in order: it is mapped, checked
 * against the interactor's ignore filter, written into the interactor, translated into a
 * CallStatus for two event kinds, stored in callHubEvent, and emitted on callHubEventSubject.
 * Pushes are handled only after subscribeToChangeState has registered on a HubConnection, and that
 * registration is passed to disposeOnDisconnected.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.data.api.dto.entities.ClientCallStateEntity
import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.dto.CallerModulePath
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.AppConfig
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.HubFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber

internal class ClientCallHubImpl(
    appConfig: AppConfig,
    appStateProvider: AppStateProvider,
    private val hubFactory: HubFactory,
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRequestMapper: CallerRequestMapper,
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
), ClientCallHub {

    override val logTag = "ClientCallHub"

    override fun createHubConnection() = hubFactory.createClientCallHubConnection()

    override fun subscribeToChangeState(hubConnection: HubConnection) {
        // SignalR turns each changeState argument into a ClientCallStateEntity, using the class
        // given as the last parameter.
        val subscription = hubConnection.on(
            CHANGE_STATE_MESSAGE,
            { stateEntity: ClientCallStateEntity ->
                Timber.d("[$logTag] On ($CHANGE_STATE_MESSAGE, ${gson.toJson(stateEntity)}")
                val callInfo = stateEntity.callInfo
                // Path and callInfo are mapped before the ignore check, so the mapper also runs
                // for states that end up ignored. callInfo may be null, and a null callId is
                // passed to the filter as it is.
                val callerModulePath = CallerModulePath.getCallerModulePath(stateEntity.path)
                val callHubEvent = callerResponseMapper.mapClientCallHubEvent(callerModulePath, callInfo)

                // Returning here leaves the interactor, callHubEvent and the subject untouched, so
                // an ignored state produces no event at all.
                if (callStatusInteractor.ignoreCallState(callInfo?.callId)) {
                    // Ignore this state as related to another call
                    return@on
                }

                // The interactor is updated before any status is sent or any subject emission, so
                // code reacting to those emissions finds the connected call id and the event
                // already set.
                callStatusInteractor.setConnectedCallId(callHubEvent)

                callStatusInteractor.setCallHubEvent(callHubEvent)
                // Only RedialRefused and CallCreated produce a CallStatus; every other kind only
                // reaches the interactor and the subject.
                when (callHubEvent) {
                    is CallHubEvent.CallRedialRefused -> {
                        callStatusInteractor.sendCallStatus(CallStatus.RedialRefused(callHubEvent.accountUniqueId))
                    }
                    is CallHubEvent.CallCreated -> {
                        // The call type follows isVideo: an event with isVideo true is sent as
                        // OUTGOING_VIDEO_CALL, and one with false as OUTGOING_AUDIO_CALL.
                        callStatusInteractor.sendCallStatus(
                            CallStatus.CallCreated(
                                callHubEvent.callId,
                                if (callHubEvent.isVideo) CallType.OUTGOING_VIDEO_CALL else CallType.OUTGOING_AUDIO_CALL,
                                languageTo = callHubEvent.languageTo,
                                languageFrom = callHubEvent.languageFrom,
                                serviceType = callHubEvent.serviceType,
                            )
                        )
                    }
                    else -> {}
                }
                // Stored before onNext, so a subscriber that reads callHubEvent during the
                // emission sees this event; unlike the interpreter hub, CallEnded is stored as it
                // is.
                this.callHubEvent = callHubEvent
                callHubEventSubject.onNext(callHubEvent)
            },
            ClientCallStateEntity::class.java
        )
        disposeOnDisconnected(subscription)
    }

    override fun startCall(callSetupDto: CallSetupDto): Completable {
        Timber.i("[$logTag.startCall]")
        // The setup is first mapped into the request payload, and the returned Completable comes
        // from the inherited invoke called with MakeCall.
        return invoke(MAKE_CALL_MESSAGE, callerRequestMapper.mapCallRequest(callSetupDto))
    }

    override fun rolloverVideoCall(callId: Long): Completable {
        // Only the raw call id is sent as the argument.
        return invoke(ROLLOVER_VIDEO_CALL_MESSAGE, callId)
    }

    /**
     * These are hub method names used on the wire, so each string must match the server hub's
     * method name.
     */
    private companion object {

        @Deprecated(
            "Use from interface",
            ReplaceWith("CHANGE_STATE_MESSAGE", "com.raltania.caller.data.socket.hubs.ClientCallHubImpl.Companion.CHANGE_STATE_MESSAGE")
        )
        const val CHANGE_STATE_MESSAGE = "changeState"

        @Deprecated(
            "Use from interface",
            ReplaceWith("MAKE_CALL_MESSAGE", "com.raltania.caller.data.socket.hubs.ClientCallHubImpl.Companion.MAKE_CALL_MESSAGE")
        )
        const val MAKE_CALL_MESSAGE = "MakeCall"

        @Deprecated(
            "Use from interface",
            ReplaceWith("ROLLOVER_VIDEO_CALL_MESSAGE", "com.raltania.caller.data.socket.hubs.ClientCallHubImpl.Companion.ROLLOVER_VIDEO_CALL_MESSAGE")
        )
        const val ROLLOVER_VIDEO_CALL_MESSAGE = "RolloverVideoCall"
    }
}

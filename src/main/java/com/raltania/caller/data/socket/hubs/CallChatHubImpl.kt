/*
 * Runs a SignalR chat room for one call on top of AbsHub's connection handling. register stores
 * the call, user and company ids, the image key and the participant, then calls connect. The
 * onConnecting and onConnected callbacks drive the flow from there: they join the room, announce
 * readiness and listen for new messages. Callers see outcomes only as CallChatHubEvent values on
 * one PublishSubject. sendMessage and unregister read the same stored ids, so both depend on
 * register having run first; unregister leaves the room and then disconnects.
 */
package com.raltania.caller.data.socket.hubs

import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.core.data.socket.hubs.AbsHub
import com.raltania.core.data.socket.hubs.HubFactory
import com.raltania.core.data.socket.hubs.invokeSafe
import com.raltania.core.data.socket.hubs.sendSafe
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.Date

import timber.log.Timber

internal class CallChatHubImpl(
        appStateProvider: AppStateProvider,
        private val hubFactory: HubFactory,
        private val callerRequestMapper: CallerRequestMapper,
        private val callerResponseMapper: CallerResponseMapper,
        private val dateDurationFormatter: DateDurationFormatter,
        private val thirdPartyDialsRepository: ThirdPartyDialsRepository,
        private val gson: Gson
) : AbsHub(appStateProvider), CallChatHub {

    /**
     * These are the server method and event names passed to the SignalR connection, so they must
     * match the hub's names on the server exactly.
     */
    companion object {
        private const val JOIN_ROOM_MESSAGE = "JoinChatRoom"
        private const val LEAVE_ROOM_MESSAGE = "LeaveRoom"
        private const val SEND_READY_TO_CHAT_MESSAGE = "SendReadyToChat"
        private const val SEND_MESSAGE = "Send"
        private const val APPEND_NEW_MESSAGE_MESSAGE = "AppendNewMessage"
    }

    /**
     * Only register sets these fields, and the connection callbacks and sendMessage read them.
     * Nothing in this class clears them, so they stay set after unregister.
     */
    private var callId: Long? = null
    private var interpreterId: Long? = null
    private var companyAccountId: Long? = null
    private var interpreterImageKey: String? = null
    private var participant: ParticipantInfo? = null

    /**
     * A PublishSubject keeps no history, so a subscriber attached after connect misses any
     * Connecting or Ready event emitted earlier.
     */
    private val callChatHubEventSubject: PublishSubject<CallChatHubEvent> =
            PublishSubject.create<CallChatHubEvent>()

    override val logTag = "CallChatHub"

    /**
     * This is true as soon as a connection object exists, before the room is joined and Ready is
     * emitted.
     */
    override val isConnected: Boolean
        get() = currentHubConnection != null

    override fun getCallChatHubEventObservable(): Observable<CallChatHubEvent> {
        // hide stops callers from casting the stream back to the subject and pushing their own
        // events.
        return callChatHubEventSubject.hide()
    }

    /**
     * The state is stored before connect so that onConnected, which reads it, finds the ids in
     * place.
     */
    override fun register(
            callId: Long,
            userAccountId: Long,
            companyAccountId: Long,
            userImageKey: String?,
            participantInfo: ParticipantInfo?
    ) {
        this.callId = callId
        this.interpreterId = userAccountId
        this.companyAccountId = companyAccountId
        this.interpreterImageKey = userImageKey
        this.participant = participantInfo
        connect()
    }

    override fun createHubConnection(): HubConnection {
        return hubFactory.createCallChatHubConnection()
    }

    override fun onConnecting() {
        callChatHubEventSubject.onNext(CallChatHubEvent.Connecting)
    }

    /**
     * Calls super first, then joins the room and registers the message handler on the same
     * connection.
     */
    override fun onConnected(hubConnection: HubConnection) {
        super.onConnected(hubConnection)
        prepareToChat(hubConnection)
        subscribeToAppendNewMessage(hubConnection)
    }

    /**
     * If any of the three ids is missing, this returns without invoking anything, so Ready is
     * never emitted for this connection.
     */
    private fun prepareToChat(hubConnection: HubConnection) {
        val callId = callId ?: return
        val companyAccountId = companyAccountId ?: return
        val interpreterId = interpreterId ?: return
        val joinChatRequest = callerRequestMapper.mapCallChatRequest(
                callId,
                companyAccountId,
                interpreterId
        )
        // andThen runs SendReadyToChat only after JoinChatRoom completes. A failure in either call
        // skips Ready and is only logged.
        val disposable = hubConnection.invokeSafe(JOIN_ROOM_MESSAGE, joinChatRequest)
                .andThen(hubConnection.invokeSafe(SEND_READY_TO_CHAT_MESSAGE, callId, interpreterId))
                .doOnSubscribe {
                    Timber.d("[$logTag] Invoke ($JOIN_ROOM_MESSAGE, ${gson.toJson(joinChatRequest)})")
                    Timber.d("[$logTag] Invoke ($SEND_READY_TO_CHAT_MESSAGE, $callId, $interpreterId)")
                }
                .subscribe(
                        {
                            Timber.d("[$logTag] Success Invoke ($JOIN_ROOM_MESSAGE, $SEND_MESSAGE)")
                            // This is the only place that emits Ready, so it signals that both
                            // invocations succeeded.
                            callChatHubEventSubject.onNext(CallChatHubEvent.Ready)
                        },
                        {
                            Timber.e("[$logTag] Error Invoke ($JOIN_ROOM_MESSAGE, $SEND_READY_TO_CHAT_MESSAGE) - $it")
                        }
                )
        disposeOnDisconnected(disposable)
    }

    private fun subscribeToAppendNewMessage(hubConnection: HubConnection) {
        // Without participant info no handler is registered, and incoming messages are ignored for
        // this connection.
        val participant = participant ?: return
        val subscription = hubConnection.on(
                APPEND_NEW_MESSAGE_MESSAGE,
                { message ->
                    Timber.d("[$logTag] On ($APPEND_NEW_MESSAGE_MESSAGE, ${gson.toJson(message)})")
                    // The payload arrives as a String, and the third-party dial list is read again
                    // for each message. A null mapping result drops the message without any event.
                    val chatMessage = callerResponseMapper.mapCallChatMessage(
                            message,
                            participant,
                            thirdPartyDialsRepository.getThirdPartyDials()
                    ) ?: return@on
                    callChatHubEventSubject.onNext(CallChatHubEvent.MessageReceived(chatMessage))
                },
                String::class.java
        )
        disposeOnDisconnected(subscription)
    }

    override fun sendMessage(message: String): Completable {
        // Missing state is reported as an error Completable rather than thrown, so the caller only
        // sees it after subscribing.
        val callId = callId ?: return Completable.error(IllegalStateException("callId must be not null"))
        val interpreterId = interpreterId ?: return Completable.error(IllegalStateException("userAccountId must be not null"))
        // The timestamp is taken when sendMessage is called, not when the returned Completable is
        // subscribed.
        val date = Date()
        val callChatMessage = CallChatMessage(
                true,
                date,
                dateDurationFormatter.formatTimeShort(date),
                message,
                null,
                interpreterId,
                interpreterImageKey,
                ""
        )
        val mapCallChatMessageRequest = callerRequestMapper.mapCallChatMessageRequest(callChatMessage)
        return currentHubConnection
                .sendSafe(SEND_MESSAGE, callId, mapCallChatMessageRequest)
                .doOnSubscribe { Timber.d("[$logTag] Send ($SEND_MESSAGE, $callId, ${gson.toJson(mapCallChatMessageRequest)})") }
                .doOnComplete {
                    Timber.d("[$logTag] Success Send ($SEND_MESSAGE)")
                    // MessageSent carries the locally built message and is emitted only after the
                    // send completes, so a failed send leaves no echo in the event stream.
                    callChatHubEventSubject.onNext(CallChatHubEvent.MessageSent(callChatMessage))
                }
                .doOnError { Timber.e("[$logTag] Error Send ($SEND_MESSAGE) - $it") }
    }

    override fun unregister() {
        // Without a callId, nothing is invoked and disconnect is not called either.
        val callId = callId ?: return
        // doOnTerminate calls disconnect after LeaveRoom either succeeds or fails, so the
        // connection closes in both cases.
        val disposable = currentHubConnection
                .invokeSafe(LEAVE_ROOM_MESSAGE, callId)
                .doOnSubscribe { Timber.d("[$logTag] Invoke ($LEAVE_ROOM_MESSAGE, $callId)") }
                .doOnTerminate { disconnect() }
                .subscribe(
                        { Timber.d("[$logTag] Success Send ($LEAVE_ROOM_MESSAGE)") },
                        { Timber.e("[$logTag] Error Invoke $LEAVE_ROOM_MESSAGE - $it") }
                )
        disposeOnDisconnected(disposable)
    }

}

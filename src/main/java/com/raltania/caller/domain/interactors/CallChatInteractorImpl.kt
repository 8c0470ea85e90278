/*
 * Keeps an in-memory chat history by listening to the chat hub's events on the main thread from
 * construction onwards. All other hub calls are delegated unchanged. Received and sent messages
 * are put at the front, so the list runs newest-first. A Ready event empties the list. Chat status
 * values are relayed through a subject that callers both push into and observe.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallChatHubEvent
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallChatStatus
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.core.presentation.media.MediaManager
import com.raltania.core.rx.observeOnMain
import com.raltania.core.data.log

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class CallChatInteractorImpl(
    private val callChatHub: CallChatHub,
    private val mediaManager: MediaManager,
) : CallChatInteractor, CallChatHub by callChatHub {

    private companion object {

        @Deprecated("total bullshit")
        const val ANIMATION_DELAY = 500L
    }

    /**
     * A PublishSubject has no replay, so a subscriber sees only the statuses sent after it
     * subscribes.
     */
    private val callChatStatusSubject: PublishSubject<CallChatStatus> = PublishSubject.create()

    /**
     * The list is written on the main thread and read on the timer's scheduler, so every access
     * locks on the list itself.
     */
    private val internalMessages = mutableListOf<CallChatMessage>()

    init {
        subscribeToCallChatHubEventObservable()
    }

    override val callChatStatusObservable: Observable<CallChatStatus>
        get() = callChatStatusSubject.hide()

    override fun sendCallChatStatus(callChatStatus: CallChatStatus) {
        callChatStatusSubject.onNext(callChatStatus)
    }

    override val messages: Single<List<CallChatMessage>>
        get() = Single.timer(ANIMATION_DELAY, TimeUnit.MILLISECONDS)
            .flatMap { Single.just(synchronized(internalMessages) { internalMessages.toList() }) }

    private fun subscribeToCallChatHubEventObservable() {
        callChatHub.getCallChatHubEventObservable().observeOnMain()
            .subscribeBy(
                onError = { log(it) },
                onNext = { callChatHubEvent ->
                    when (callChatHubEvent) {
                        is CallChatHubEvent.MessageReceived -> {
                            // Inserting at index 0 keeps the newest message first.
                            synchronized(internalMessages) { internalMessages.add(0, callChatHubEvent.message) }

                            // Only received messages cause the chat sound. Sent messages are
                            // stored without it.
                            mediaManager.stop()
                            mediaManager.playChatMessage()
                        }

                        is CallChatHubEvent.MessageSent -> {
                            synchronized(internalMessages) { internalMessages.add(0, callChatHubEvent.message) }
                        }

                        is CallChatHubEvent.Ready -> {
                            // A Ready event drops every earlier message, so the snapshot starts
                            // out empty.
                            synchronized(internalMessages) { internalMessages.clear() }
                        }
                        else -> {}
                    }
                }
            )
    }

}

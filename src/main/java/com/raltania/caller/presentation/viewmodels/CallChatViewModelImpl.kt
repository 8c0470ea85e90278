/*
 * Drives the in-call chat screen: setup loads the message history once and subscribes to live hub
 * events, and both paths write into one CallChatState through setState. Loaded history is
 * reversed, each received or sent message from the hub is appended after it, and the empty
 * placeholder is recomputed each time. The interactor is told the chat is Opened after the history
 * arrives and Closed when the screen is dismissed. Sending goes through the interactor, while the
 * list only grows when the hub delivers a MessageSent event.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallChatHubEvent
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallChatStatus
import com.raltania.caller.domain.interactors.CallChatInteractor
import com.raltania.caller.presentation.states.CallChatState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallChatViewModelImpl(
    private val callChatInteractor: CallChatInteractor,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<CallChatState>(CallChatState()),
    CallChatViewModel {
    /**
     * Both streams start here, so setup must run before any messages or hub events reach state.
     */
    override fun setup() {
        loadMessages()
        subscribeToCallChatHubEvents()
    }

    private fun loadMessages() {
        // The history arrives as a single result and is reversed with asReversed before it reaches
        // state; addMessage later appends hub messages after its last entry. doOnTerminate clears
        // the loading flag on success and on error, but not if the subscription is disposed first.
        callChatInteractor.messages
            .map { messages -> messages.asReversed() }
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(true) }
            .doOnTerminate { updatePlaceholderLoading(false) }
            .subscribeBy(
                onSuccess = ::handleMessages,
                onError = ::handleError
            ).disposeOnCleared()
    }

    private fun updatePlaceholderLoading(isLoading: Boolean) =
        setState(state.copy(isChatLoading = isLoading))

    private fun handleMessages(messages: List<CallChatMessage>) {
        updateMessages(messages)
        updateEmptyState(messages)
        // Opened is reported only after a successful load; a failed load goes to handleError and
        // sends no status.
        callChatInteractor.sendCallChatStatus(CallChatStatus.Opened)
    }

    private fun updateMessages(messages: List<CallChatMessage>) = setState(state.copy(messages = messages))

    /**
     * An empty list shows the chat icon with the no-messages title; any other list hides the state
     * view and resets its image and title to the none resources.
     */
    private fun updateEmptyState(messages: List<CallChatMessage>){
        when {
            messages.isEmpty() -> {
                setState(
                    state.copy(
                        stateViewIsVisible = true,
                        stateViewImageRes = R.drawable.ic_baseline_chat_96,
                        stateViewTitle = resourceProvider.getString(R.string.no_messages_yet)
                    )
                )
            }
            else -> {
                setState(
                    state.copy(
                        stateViewIsVisible = false,
                        stateViewImageRes = R.drawable.ic_none,
                        stateViewTitle = resourceProvider.getString(R.string.none)
                    )
                )
            }
        }
    }

    private fun subscribeToCallChatHubEvents() {
        // Hub events are observed on the main thread, so addMessage reads and rewrites
        // state.messages there. An error ends this stream, and later hub events are no longer
        // received.
        callChatInteractor.getCallChatHubEventObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleCallChatHubEvent,
                onError = ::handleError
            ).disposeOnCleared()
    }

    private fun handleCallChatHubEvent(callChatHubEvent: CallChatHubEvent) {
        when (callChatHubEvent) {
            is CallChatHubEvent.Connecting -> updateConnectingLoading(true)
            is CallChatHubEvent.Ready -> updateConnectingLoading(false)
            is CallChatHubEvent.MessageReceived -> addMessage(callChatHubEvent.message)
            is CallChatHubEvent.MessageSent -> addMessage(callChatHubEvent.message)
        }
    }

    private fun updateConnectingLoading(isLoading: Boolean) = setState(
        state.copy(isConnectingLoading = isLoading)
    )

    /**
     * Appends to a copy, leaving the list held by the previous state untouched; the placeholder is
     * recomputed because the first message has to hide it.
     */
    private fun addMessage(newMessage: CallChatMessage) {
        val messages = state.messages.toMutableList()
        messages.add(newMessage)
        updateMessages(messages)
        updateEmptyState(messages)
    }

    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        updateErrorState()
    }

    /**
     * Only an empty list switches the state view to the error title; when messages are already
     * shown this method changes nothing.
     */
    private fun updateErrorState() {
        when {
            state.messages.isEmpty() -> {
                setState(
                    state.copy(
                        stateViewIsVisible = true,
                        stateViewImageRes = R.drawable.ic_baseline_chat_96,
                        stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update)
                    )
                )
            }
        }
    }

    override fun onCloseClicked() {
        router.exit()
    }

    override fun onDismissed() {
        callChatInteractor.sendCallChatStatus(CallChatStatus.Closed)
    }

    override fun onMessageTextChanged(message: String) {
        updateMessageText(message)
    }

    private fun updateMessageText(message: String) = setState(state.copy(newMessageText = message))

    override fun onSendClicked() {
        // Blank or whitespace-only text is ignored, but the text that is sent is the untrimmed
        // original. The field is cleared only on completion, so a failed send keeps the draft; the
        // message is not added to the list here.
        if (state.newMessageText.trim().isNotEmpty()) {
            callChatInteractor.sendMessage(state.newMessageText)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateButtonLoading(true) }
                .doOnTerminate { updateButtonLoading(false) }
                .subscribeBy(
                    onComplete = { updateMessageText("") },
                    onError = ::handleError
                ).disposeOnCleared()
        }
    }

    private fun updateButtonLoading(isLoading: Boolean) = setState(state.copy(isSendLoading = isLoading))
}

/*
 * Drives the in-call audio screen. The constructor builds the first AudioCallState from the
 * call-in-progress data plus the interactor's active third-party dials, and setup() starts a
 * one-second timer and subscriptions to chat status, chat hub, call hub and Twilio service events.
 * Each event is observed on main and folded into a fresh state copy through setState. User actions
 * either navigate through the router or run an interactor request and write its result back into
 * state. The chat hub subscription is kept in a field so it can be disposed when the chat opens
 * and recreated when the chat closes.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallChatHubEvent
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.domain.dto.CallChatStatus
import com.raltania.caller.domain.interactors.CallChatInteractor
import com.raltania.caller.domain.interactors.CallerInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.states.AudioCallState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.fullName
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.twilio.voice.Call
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The participants list starts with the main participant from callInProgressDto, followed only by
 * the third-party dials whose isActive is true. chatEnabled, audioDevice and
 * thirdPartyLimitReached are read once from the interactors here, and later events keep them
 * current.
 */
class AudioCallViewModelImpl(
    private val callerInteractor: CallerInteractor,
    private val callChatInteractor: CallChatInteractor,
    private val callType: CallType,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider,
    callInProgressDto: CallInProgressDto
) : BaseViewModel<AudioCallState>(
    AudioCallState(
        durationText = dateDurationFormatter.formatTimer(Duration.ofSeconds(0)),
        chatEnabled = callChatInteractor.isConnected,
        audioDevice = callerInteractor.audioDevice,
        languagesText = resourceProvider
            .getString(
                R.string.translation_format,
                callInProgressDto.languageFromName,
                callInProgressDto.languageToName
            ),
        participants = listOf(
            AudioParticipantInfo.createByParticipantInfo(callInProgressDto.participantInfo)
        ).plus(
            callerInteractor.thirdPartyDials.filter { dial ->
                dial.isActive
            }.map { thirdPartyDial ->
                AudioParticipantInfo.createByThirdPartyDial(
                    dateDurationFormatter = dateDurationFormatter,
                    thirdPartyParticipant = thirdPartyDial
                )
            }
        ),
        profileImageKey = callInProgressDto.profileInfo.imageKey,
        profileFullName = callInProgressDto.profileInfo.fullName,
        serviceTypeText = callInProgressDto.serviceTypeName,
        thirdPartyLimitReached = callerInteractor.thirdPartyDialsLimitReached,
        callInProgressDto = callInProgressDto
    )
), AudioCallViewModel {

    // Holds the latest chat hub subscription so handleChatOpened can stop it. Each call to
    // subscribeToCallChatHubEvents replaces it.
    private var callChatDisposable: Disposable? = null

    // Each call to setup adds another full set of subscriptions and another timer.
    override fun setup() {
        startTimer()
        subscribeToCallChatStatus()
        subscribeToCallChatHubEvents()
        subscribeToCallHubEvents()
        subscribeToTwilioServiceEvents()
    }

    // The first tick fires immediately, with an initial delay of 0, and then one fires every
    // second. Each tick refreshes both the call timer and the third-party durations.
    private fun startTimer() {
        (Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onNext = {
                updateDuration()
            })).disposeOnCleared()
    }

    private fun updateDuration() {
        // Only entries with a non-null participantId get their counter advanced. Other entries are
        // kept as they are.
        val updatedParticipant = state.participants.map { participant ->
            if (participant.participantId != null) {
                updateParticipantDuration(participant)
            } else participant
        }

        // The call timer comes from wall-clock time since timeConnected rather than from counting
        // ticks, so a late tick does not make it drift. For example, 125 400 ms elapsed gives 125
        // 400 / 1000 = 125 seconds, because integer division drops the remainder.
        val timeDiff = Date().time - state.callInProgressDto.timeConnected.time
        val callDuration = timeDiff / 1000
        setState(
            state.copy(
                durationText = dateDurationFormatter
                    .formatTimer(Duration.ofSeconds(callDuration)),
                participants = updatedParticipant
            )
        )
    }

    private fun subscribeToCallChatStatus() {
        (callChatInteractor.callChatStatusObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onNext = ::handleCallChatStatuses)
        ).disposeOnCleared()
    }

    private fun handleCallChatStatuses(callChatStatus: CallChatStatus) {
        // Closed resubscribes to hub events so unread counting resumes after leaving the chat.
        // Opened stops that subscription and clears the badge.
        when (callChatStatus) {
            is CallChatStatus.Closed -> subscribeToCallChatHubEvents()
            is CallChatStatus.Opened -> handleChatOpened()
        }
    }

    private fun handleChatOpened() {
        // After disposal, MessageReceived no longer raises the badge, and Connecting and Ready no
        // longer change chatEnabled, until the chat is closed again.
        callChatDisposable?.dispose()
        setState(state.copy(chatUnreadMessagesCount = 0))
    }

    private fun subscribeToCallChatHubEvents() {
        // disposeOnCleared also ties this subscription to the view model's lifetime, in addition
        // to the field reference.
        callChatDisposable = (callChatInteractor.getCallChatHubEventObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onNext = ::handleCallChatHubEvents)).disposeOnCleared()
    }

    private fun handleCallChatHubEvents(callChatHubEvent: CallChatHubEvent) {
        // Connecting disables the chat entry until Ready arrives. All other hub event types are
        // ignored.
        when (callChatHubEvent) {
            is CallChatHubEvent.Connecting -> updateChatEnabled(false)
            is CallChatHubEvent.Ready -> updateChatEnabled(true)
            is CallChatHubEvent.MessageReceived -> {
                // Each message adds one to the badge. The badge goes back to 0 only in
                // handleChatOpened.
                increaseChatUnreadMessagesCount()
            }
            else -> {}
        }
    }

    private fun updateChatEnabled(isEnabled: Boolean) {
        setState(state.copy(chatEnabled = isEnabled))
    }

    private fun increaseChatUnreadMessagesCount() {
        setState(
            state.copy(
                chatUnreadMessagesCount = state.chatUnreadMessagesCount + 1
            )
        )
    }

    private fun subscribeToCallHubEvents() {
        (callerInteractor.callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onNext = ::handleCallHubEvents)
        ).disposeOnCleared()
    }

    private fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        // Four different terminal outcomes all collapse into the same callEnded flag.
        when (callHubEvent) {
            is CallHubEvent.CallEnded, is CallHubEvent.CallRedialRefused, is CallHubEvent.ConnectedWithNoCall, is CallHubEvent.Error -> {
                setCallEnded()
            }
            is CallHubEvent.UpdateThirdPartyDial -> {
                handleUpdateThirdPartyDial(callHubEvent)
            }
            else -> {}
        }
    }

    private fun setCallEnded() {
        setState(state.copy(callEnded = true))
    }

    // Reconciles one dial update against the participant list by participantId. An unknown active
    // dial is added, a known active dial is refreshed in place, and a known inactive dial is
    // removed. An unknown inactive dial changes nothing except the limit flag.
    private fun handleUpdateThirdPartyDial(updateThirdPartyDialHubEvent: CallHubEvent.UpdateThirdPartyDial) {
        val thirdPartyDial = updateThirdPartyDialHubEvent.thirdPartyDial
        // The limit flag is updated on every dial update, whichever branch follows.
        updateThirdPartyLimitReached(thirdPartyDial.isLimitReached)

        val thirdPartyParticipant = state.participants.find { participant ->
            participant.participantId == thirdPartyDial.participantId
        }

        // This is -1 when no entry matches. It is used only in the branch where a match was found.
        val thirdPartyParticipantIndex = state.participants.indexOfFirst { participantInfo ->
            participantInfo.participantId == thirdPartyDial.participantId
        }

        // The new participant is appended to the end of the list, and a snackbar announces the
        // join by the dial's name.
        if (thirdPartyParticipant == null && thirdPartyDial.isActive) {
            val participantInfo = AudioParticipantInfo.createByThirdPartyDial(
                dateDurationFormatter = dateDurationFormatter,
                thirdPartyParticipant = thirdPartyDial
            )
            updateParticipants(state.participants + participantInfo)
            val message = resourceProvider.getString(
                R.string.caller_has_joined_the_conference,
                thirdPartyDial.name
            )
            router.navigateTo(SnackbarScreen(SNACKBAR_SCREEN_KEY, message))
        } else if (thirdPartyParticipant != null && thirdPartyDial.isActive) {
            val participantInfo = AudioParticipantInfo.createByThirdPartyDial(
                dateDurationFormatter = dateDurationFormatter,
                thirdPartyParticipant = thirdPartyDial
            )
            // Replacing at the same index keeps the order of the list.
            updateThirdPartyParticipant(thirdPartyParticipantIndex, participantInfo)
        } else if (thirdPartyParticipant != null && !thirdPartyDial.isActive) {
            // The second setState below runs against the state that already includes the limit
            // flag update.
            val participants = state.participants.toMutableList()
            // remove drops the first element equal to the entry that was found.
            participants.remove(thirdPartyParticipant)
            updateParticipants(participants)
            // The snackbar text depends on whether the moderator removed the user or the user left
            // on their own.
            val hasLeftMessageResId = if (thirdPartyDial.isRemovedByModerator()) {
                R.string.caller_the_moderator_has_removed_user
            } else {
                R.string.caller_has_left_the_conference
            }
            val message = resourceProvider.getString(hasLeftMessageResId, thirdPartyDial.name)
            router.navigateTo(SnackbarScreen(SNACKBAR_SCREEN_KEY, message))
        }
    }

    private fun updateThirdPartyLimitReached(isLimitReached: Boolean) {
        setState(state.copy(thirdPartyLimitReached = isLimitReached))
    }

    private fun updateParticipants(participants: List<AudioParticipantInfo>) {
        setState(state.copy(participants = participants))
    }

    // With no index given, the entry is looked up by id. If nothing matches (-1), for example
    // because the participant was removed while a request was in flight, the update is silently
    // dropped.
    private fun updateThirdPartyParticipant(
        index: Int? = null, participant: AudioParticipantInfo
    ) {
        val participantIndex = index ?: state.participants.indexOfFirst { participantInfo ->
            participantInfo.id == participant.id
        }

        if (participantIndex != -1) {
            val participants = state.participants.toMutableList()
            participants[participantIndex] = participant
            updateParticipants(participants)
        }
    }

    override fun onParticipantMuteClick(item: AudioParticipantInfo) {
        // Entries without a participantId have no mute request. The item's current audioEnabled is
        // passed to the interactor.
        item.participantId?.let { participantId ->
            val muteParticipant = callerInteractor.muteParticipant(participantId, item.audioEnabled)
                .subscribeOnMain()
                .observeOnMain()
                .doOnSubscribe { updateThirdPartyParticipantMute(item, false) }
                .doOnTerminate { updateThirdPartyParticipantMute(item, true) }
            // doOnSubscribe disables the row's mute action while the request runs. doOnTerminate
            // re-enables it after either success or error.
            muteParticipant.subscribeBy(onError = ::handleError).disposeOnCleared()
        }
    }

    private fun updateThirdPartyParticipantMute(
        audioParticipantInfo: AudioParticipantInfo,
        muteActionEnabled: Boolean
    ) {
        // Re-reading the entry from state keeps ticks and dial updates that happened after the
        // click, instead of overwriting them with the stale clicked item. The fallback item still
        // goes through the index lookup, so it does nothing if the entry is gone.
        val current = state.participants.find { it.id == audioParticipantInfo.id } ?: audioParticipantInfo
        updateThirdPartyParticipant(
            participant = current.copy(
                muteActionEnabled = muteActionEnabled
            )
        )
    }

    override fun onParticipantHangUpClick(item: AudioParticipantInfo) {
        // Uses the same pattern as mute: the hang-up action is disabled while the request is
        // pending and re-enabled when it terminates.
        item.participantId?.let { participantId ->
            val hangUpParticipant = callerInteractor.hangUpParticipant(participantId)
                .subscribeOnMain()
                .observeOnMain()
                .doOnSubscribe { updateThirdPartyParticipantHangUp(item, false) }
                .doOnTerminate { updateThirdPartyParticipantHangUp(item, true) }
            hangUpParticipant.subscribeBy(onError = ::handleError).disposeOnCleared()
        }
    }

    private fun updateThirdPartyParticipantHangUp(
        audioParticipantInfo: AudioParticipantInfo, hangUpActionEnabled: Boolean
    ) {
        // Reads the fresh entry for the same reason as in updateThirdPartyParticipantMute.
        val current = state.participants.find { it.id == audioParticipantInfo.id } ?: audioParticipantInfo
        updateThirdPartyParticipant(
            participant = current.copy(
                hangUpActionEnabled = hangUpActionEnabled
            )
        )
    }

    override fun onBackPressed() {
        showCloseDialog()
    }

    // Back and hang-up both show this confirmation dialog. The end_call text serves as both the
    // title and the confirm button label.
    private fun showCloseDialog() {
        val message = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            (MessageDialogScreen(
                "end_call_dialog",
                message,
                resourceProvider.getString(R.string.end_call_dialog_message),
                message,
                resourceProvider.getString(R.string.cancel)
            ))
        )
    }

    override fun onChatClicked() {
        router.navigateTo(CallerScreen.CallChatScreen())
    }

    override fun onHangupClicked() {
        showCloseDialog()
    }

    // The Single yields the new muted flag, which is stored inverted as audioEnabled.
    override fun onMuteClicked() {
        (
            callerInteractor.toggleMute()
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(onError = ::handleError, onSuccess = ::updateMuteEnabled)
        ).disposeOnCleared()
    }

    private fun updateMuteEnabled(isMuted: Boolean) {
        setState(state.copy(audioEnabled = !isMuted))
    }

    // Nothing happens while callId is null.
    override fun onParticipantAddClicked() {
        callerInteractor.callId?.let { callId ->
            router.navigateTo(CallerScreen.CallDialPadScreen(callId, callType))
        }
    }

    // The state only changes after the interactor reports which device is now in use.
    override fun onAudioDeviceClicked() {
        (callerInteractor.toggleAudioDevice()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onSuccess = ::updateAudioDevice)
        ).disposeOnCleared()
    }

    private fun updateAudioDevice(audioDevice: CallAudioDevice) {
        setState(state.copy(audioDevice = audioDevice))
    }

    private fun subscribeToTwilioServiceEvents() {
        (callerInteractor.twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError, onNext = ::handleTwilioServiceEvent)
        ).disposeOnCleared()
    }

    private fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        // Only quality warning changes are handled. Every other Twilio service event is ignored.
        when (twilioServiceEvent) {
            is TwilioServiceEvent.CallQualityWarningChanged -> handleCallQualityWarningsChanged(
                twilioServiceEvent.currentWarnings
            )
            else -> {}
        }
    }

    private fun handleCallQualityWarningsChanged(currentWarnings: Set<Call.CallQualityWarning>) {
        // Only WARN_LOW_MOS sets poorConnection, and other warnings in the set do not affect it.
        // The flag clears as soon as a warning set arrives without WARN_LOW_MOS.
        setState(state.copy(poorConnection = currentWarnings.contains(Call.CallQualityWarning.WARN_LOW_MOS)))
    }

    // A null duration stays null and gives a null durationString. Otherwise, for example, 59
    // becomes 60 and is formatted with formatTimer(60 s). The second copy is needed because the
    // string must come from the already incremented value.
    private fun updateParticipantDuration(participant: AudioParticipantInfo) =
        participant.copy(
            duration = participant.duration?.plus(1)
        ).let { newParticipant ->
            newParticipant.copy(
                durationString = newParticipant.duration?.let { duration ->
                    dateDurationFormatter
                        .formatTimer(Duration.ofSeconds(duration))
                }
            )
        }

    private companion object {
        /**
         * Shared key for the join and leave snackbars.
         */
        const val SNACKBAR_SCREEN_KEY = "snackbar"
    }
}

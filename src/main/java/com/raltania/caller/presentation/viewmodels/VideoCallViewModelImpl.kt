package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallChatHubEvent
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.domain.dto.CallChatStatus
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.caller.domain.interactors.CallChatInteractor
import com.raltania.caller.domain.interactors.VideoCallerInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.VideoParticipantConfirmationInfo
import com.raltania.caller.presentation.dto.VideoParticipantInfo
import com.raltania.caller.presentation.states.VideoCallState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.navigation.screens.ActionSendScreen
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SimpleListScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.fullName
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.twilio.video.LocalParticipant
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.Participant
import com.twilio.video.RemoteParticipant
import com.twilio.video.VideoScaleType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

class VideoCallViewModelImpl(
    private val callChatInteractor: CallChatInteractor,
    private val callType: CallType,
    private val videoCallerInteractor: VideoCallerInteractor,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider,
    private val callInProgressDto: CallInProgressDto,
    private val profileType: ProfileType
) : BaseViewModel<VideoCallState>(
    VideoCallState(
        callInProgressDto = callInProgressDto,
        durationText = dateDurationFormatter.formatTimer(Duration.ofSeconds(0)),
        chatEnabled = callChatInteractor.isConnected,
        audioDevice = videoCallerInteractor.audioDevice,
        localParticipant = createLocalVideoParticipantInfo(
            callInProgressDto.profileInfo,
            resourceProvider,
            videoCallerInteractor
        ),
        participantFullName = callInProgressDto.participantInfo.requiredName ?: "",
        remoteParticipants = videoCallerInteractor.getRemoteParticipants()
            .map {
                createRemoteVideoParticipantInfo(
                    it,
                    callInProgressDto.participantInfo,
                    profileType,
                    resourceProvider,
                    videoCallerInteractor
                )
            },
        thirdPartyParticipantConfirmations =
        videoCallerInteractor.thirdPartyDials.filter { it.isConfirmation() }
            .map { createVideoParticipantConfirmationInfo(it, resourceProvider) },
        thirdPartyLimitReached = videoCallerInteractor.thirdPartyDialsLimitReached
    )
), VideoCallViewModel {

    private var callChatDisposable: Disposable? = null
    private var hintDisposable: Disposable? = null
    private var menuVisibilityDisposable: Disposable? = null

    // The timers start first, then the chat, call hub and Twilio event streams are subscribed,
    // each until the view model is cleared.
    override fun setup() {
        startHintTimer()
        startTimer()
        subscribeToCallChatStatus()
        subscribeToCallChatHubEvents()
        subscribeToCallHubEvents()
        subscribeToTwilioServiceEvents()
    }

    private fun startHintTimer() {
        // The hint hides by itself after HINT_DURATION seconds unless a tap hides it sooner.
        hintDisposable = Single.timer(HINT_DURATION, TimeUnit.SECONDS)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onSuccess = { updateHintVisible(false) },
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun updateHintVisible(isVisible: Boolean) {
        setState(
            state.copy(
                hintViewVisible = isVisible
            )
        )
    }

    private fun startTimer() {
        // An initial delay of 0 makes the first tick fire at once, so the timer is correct right
        // after setup rather than one second later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onNext = { updateDuration() },
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun updateDuration() {
        val time = Date().time
        val timeConnected = state.callInProgressDto.timeConnected.time

        // Whole seconds since connect, truncated. Example: connected 125,900 ms ago gives 125, so
        // the timer shows 125 s. The value comes from the device clock, so a clock earlier than
        // timeConnected gives a negative count.
        val totalSeconds = (time - timeConnected) / 1000
        setState(
            state.copy(
                durationText = dateDurationFormatter.formatTimer(Duration.ofSeconds(totalSeconds))
            )
        )
    }

    private fun subscribeToCallChatStatus() {
        callChatInteractor.callChatStatusObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleCallChatStatuses,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    // While the chat is open, hub events are not counted as unread; resume listening once it closes
    private fun handleCallChatStatuses(callChatStatus: CallChatStatus) {
        // Closed subscribes again; Opened disposes the subscription and zeroes the unread count.
        // Other statuses change nothing.
        if (callChatStatus is CallChatStatus.Closed) {
            subscribeToCallChatHubEvents()
        } else if (callChatStatus is CallChatStatus.Opened) {
            handleChatOpened()
        }
    }

    private fun handleChatOpened() {
        // Disposing stops all chat hub events while the chat is open, including Connecting and
        // Ready. isChatEnabled is not updated until a Closed status subscribes again.
        callChatDisposable?.dispose()

        setState(
            state.copy(
                chatUnreadMessagesCount = 0
            )
        )
    }

    private fun subscribeToCallChatHubEvents() {
        // The field always holds the latest subscription, so handleChatOpened disposes only that
        // one.
        callChatDisposable = callChatInteractor.getCallChatHubEventObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleCallChatHubEvents,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun handleCallChatHubEvents(callChatHubEvent: CallChatHubEvent) {
        if (callChatHubEvent is CallChatHubEvent.Connecting) {
            updateChatEnabled(false)
        } else if (callChatHubEvent is CallChatHubEvent.Ready) {
            updateChatEnabled(true)
        } else if (callChatHubEvent is CallChatHubEvent.MessageReceived) {
            increaseChatUnreadMessagesCount()
        }
    }

    private fun updateChatEnabled(isEnabled: Boolean) {
        setState(
            state.copy(
                chatEnabled = isEnabled
            )
        )
    }

    private fun increaseChatUnreadMessagesCount() {
        setState(
            state.copy(
                chatUnreadMessagesCount = state.chatUnreadMessagesCount + 1
            )
        )
    }

    private fun subscribeToCallHubEvents() {
        videoCallerInteractor.callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleCallHubEvents,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun handleCallHubEvents(event: CallHubEvent) {
        // Any of these four events marks the call as ended. Dial updates are handled separately,
        // and other events are ignored.
        if (event is CallHubEvent.CallEnded ||
            event is CallHubEvent.CallRedialRefused ||
            event is CallHubEvent.ConnectedWithNoCall ||
            event is CallHubEvent.Error
        ) {
            setCallEnded()
        } else if (event is CallHubEvent.UpdateThirdPartyDial) {
            handleUpdateThirdPartyDial(event)
        }
    }

    private fun setCallEnded() {
        setState(
            state.copy(
                callEnded = true
            )
        )
    }

    private fun handleUpdateThirdPartyDial(updateThirdPartyDialHubEvent: CallHubEvent.UpdateThirdPartyDial) {
        val thirdPartyDial = updateThirdPartyDialHubEvent.thirdPartyDial

        // The limit flag is refreshed from every dial update, not only for new dials.
        updateThirdPartyLimitReached(thirdPartyDial.isLimitReached)

        // Dials are matched to tiles by identity here, while participant connect and disconnect
        // match by sid. Both lookups must agree, so the index below is only used when
        // remoteParticipant is non-null.
        val remoteParticipant = state.remoteParticipants.find { it.id == thirdPartyDial.identity }
        val remoteParticipantIndex =
            state.remoteParticipants.indexOfFirst { it.id == thirdPartyDial.identity }
        // Only the first matching branch runs, in this order. A dial that is removed by the
        // moderator or inactive only gets its snackbar when no earlier branch matched.
        if (remoteParticipant == null && thirdPartyDial.isConfirmation()) {
            val confirmation =
                createVideoParticipantConfirmationInfo(thirdPartyDial, resourceProvider)

            updateThirdPartyParticipantConfirmations(
                state.thirdPartyParticipantConfirmations.plus(confirmation)
            )
            showSnackbar(
                resourceProvider.getString(
                    R.string.caller_has_joined_the_conference,
                    thirdPartyDial.name
                )
            )
        } else if (remoteParticipant == null && thirdPartyDial.isRequested()) {
            showSnackbar(
                resourceProvider.getString(
                    R.string.caller_has_joined_the_conference,
                    thirdPartyDial.name
                )
            )
        } else if (remoteParticipant != null && remoteParticipant.thirdPartyParticipantId == null && thirdPartyDial.isActive) {
            val updatedRemoteParticipant =
                remoteParticipant.copy(
                    thirdPartyParticipantId = thirdPartyDial.participantId,
                    name = thirdPartyDial.name
                )
            val updatedRemoteParticipants = state.remoteParticipants.toMutableList()
            updatedRemoteParticipants[remoteParticipantIndex] = updatedRemoteParticipant
            updateRemoteParticipants(updatedRemoteParticipants)
        } else if (thirdPartyDial.isRemovedByModerator()) {
            showSnackbar(
                resourceProvider.getString(
                    R.string.caller_the_moderator_has_removed_user,
                    thirdPartyDial.name
                )
            )
        } else if (thirdPartyDial.isActive.not()) {
            showSnackbar(
                resourceProvider.getString(
                    R.string.caller_has_left_the_conference,
                    thirdPartyDial.name
                )
            )
        }

        // Runs after every branch. As soon as a dial is no longer a confirmation, its pending
        // confirmation card goes, matched by participantId; a missing card is a no-op.
        if (thirdPartyDial.isConfirmation().not()) {
            removeThirdPartyParticipantConfirmation(thirdPartyDial)
        }
    }

    private fun updateThirdPartyLimitReached(isReached: Boolean) {
        setState(
            state.copy(
                thirdPartyLimitReached = isReached
            )
        )
    }

    private fun updateThirdPartyParticipantConfirmations(confirmations: List<VideoParticipantConfirmationInfo>) {
        setState(
            state.copy(
                thirdPartyParticipantConfirmations = confirmations
            )
        )
    }

    private fun removeThirdPartyParticipantConfirmation(thirdPartyDial: ThirdPartyDial) {
        val confirmationIndex =
            state.thirdPartyParticipantConfirmations.indexOfFirst { it.id == thirdPartyDial.participantId }
        if (confirmationIndex != -1) {
            val currentConfirmations = state.thirdPartyParticipantConfirmations.toMutableList()
            currentConfirmations.removeAt(confirmationIndex)
            updateThirdPartyParticipantConfirmations(currentConfirmations)
        }
    }

    private fun subscribeToTwilioServiceEvents() {
        videoCallerInteractor.twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleTwilioServiceEvent,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        if (twilioServiceEvent is TwilioServiceEvent.VideoParticipantAudioTrackChanged) {
            handleVideoParticipantAudioTrackSubscriptionChanged(twilioServiceEvent)
        } else if (twilioServiceEvent is TwilioServiceEvent.VideoParticipantConnected) {
            handleVideoParticipantConnected(twilioServiceEvent.participant)
        } else if (twilioServiceEvent is TwilioServiceEvent.VideoParticipantDisconnected) {
            handleVideoParticipantDisconnected(twilioServiceEvent.remoteParticipantId)
        } else if (twilioServiceEvent is TwilioServiceEvent.VideoParticipantVideoTrackChanged) {
            handleVideoParticipantVideoTrackSubscriptionChanged(twilioServiceEvent)
        } else if (twilioServiceEvent is TwilioServiceEvent.NetworkQualityLevelChanged) {
            handleNetworkQualityLevelChanged(twilioServiceEvent)
        } else if (twilioServiceEvent is TwilioServiceEvent.DominantSpeakerChanged) {
            handleDominantSpeakerChanged(twilioServiceEvent)
        }
    }

    private fun handleVideoParticipantAudioTrackSubscriptionChanged(
        twilioServiceEvent: TwilioServiceEvent.VideoParticipantAudioTrackChanged
    ) {
        val remoteParticipantIndex =
            state.remoteParticipants.indexOfFirst { it.id == twilioServiceEvent.remoteParticipantId }
        if (remoteParticipantIndex != -1) {
            val remoteParticipants = state.remoteParticipants.toMutableList()
            val remoteParticipant = remoteParticipants[remoteParticipantIndex]
            // Every copy of a VideoParticipantInfo in this class is followed by re-assigning
            // participant from the item it replaces. Keep that step in any new update, so the copy
            // holds the same participant as the item it replaces.
            val updatedRemoteParticipant =
                remoteParticipant.copy(audioEnabled = twilioServiceEvent.isEnabled).apply {
                    participant = remoteParticipant.participant
                }
            remoteParticipants[remoteParticipantIndex] = updatedRemoteParticipant

            updateRemoteParticipants(remoteParticipants)
        }
    }

    private fun updateRemoteParticipants(remoteParticipants: List<VideoParticipantInfo>) {
        setState(
            state.copy(
                remoteParticipants = remoteParticipants
            )
        )
    }

    private fun handleVideoParticipantConnected(participant: Participant) {
        if (participant is LocalParticipant) {
            updateLocalParticipant(
                createLocalVideoParticipantInfo(
                    callInProgressDto.profileInfo,
                    resourceProvider,
                    videoCallerInteractor
                )
            )
        } else if (participant is RemoteParticipant) {
            val remoteParticipantIndex =
                state.remoteParticipants.indexOfFirst { it.id == participant.sid }
            // A remote participant already in the list, for example from the initial
            // getRemoteParticipants, is not added twice.
            if (remoteParticipantIndex == -1) {
                val remoteParticipantInfo =
                    createRemoteVideoParticipantInfo(
                        participant,
                        callInProgressDto.participantInfo,
                        profileType,
                        resourceProvider,
                        videoCallerInteractor
                    )
                updateRemoteParticipants(state.remoteParticipants.plus(remoteParticipantInfo))
            }
        }
    }

    private fun updateLocalParticipant(localParticipant: VideoParticipantInfo) {
        setState(
            state.copy(
                localParticipant = localParticipant
            )
        )
    }

    private fun handleVideoParticipantDisconnected(participantId: String) {
        val remoteParticipantIndex = state.remoteParticipants.indexOfFirst { it.id == participantId }
        if (remoteParticipantIndex != -1) {
            val remoteParticipants = state.remoteParticipants.toMutableList()
            remoteParticipants.removeAt(remoteParticipantIndex)

            // Unpin before the list is written back. updatePinParticipant still reads the old
            // state.remoteParticipants, so it can find the leaving participant's name for the
            // unpin snackbar.
            if (state.getPinParticipant()?.id == participantId) {
                updatePinParticipant(null)
            }

            updateRemoteParticipants(remoteParticipants)
        }
    }

    private fun handleVideoParticipantVideoTrackSubscriptionChanged(
        twilioServiceEvent: TwilioServiceEvent.VideoParticipantVideoTrackChanged
    ) {
        val remoteParticipantIndex =
            state.remoteParticipants.indexOfFirst { it.id == twilioServiceEvent.participantId }
        if (remoteParticipantIndex == -1) {
            return
        }
        val remoteParticipants = state.remoteParticipants.toMutableList()
        val remoteParticipant = remoteParticipants[remoteParticipantIndex]
        val updatedRemoteParticipant =
            remoteParticipant.copy(videoEnabled = twilioServiceEvent.isEnabled).apply {
                participant = remoteParticipant.participant
            }
        remoteParticipants[remoteParticipantIndex] = updatedRemoteParticipant

        updateRemoteParticipants(remoteParticipants)
    }

    private fun handleNetworkQualityLevelChanged(twilioServiceEvent: TwilioServiceEvent.NetworkQualityLevelChanged) {
        // A sid equal to the local participant's id updates the local tile and may warn the user.
        // Any other sid updates the matching remote tile or is ignored.
        if (state.localParticipant.id == twilioServiceEvent.sid) {
            val updatedLocalParticipant =
                state.localParticipant.copy(networkQualityLevel = twilioServiceEvent.networkQualityLevel)
                    .apply {
                        this.participant = state.localParticipant.participant
                    }
            setState(state.copy(localParticipant = updatedLocalParticipant))

            // Levels zero, one and two raise a snackbar each time such a change arrives. Higher
            // levels stay silent.
            when (twilioServiceEvent.networkQualityLevel) {
                NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> {
                    showSnackbar(resourceProvider.getString(R.string.no_connection_you_may_experience_interruptions_to_call))
                }
                NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE,
                NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO -> {
                    showSnackbar(
                        resourceProvider.getString(
                            R.string.poor_connection_you_may_experience_interruptions_to_call
                        )
                    )
                }
                else -> Unit
            }
        } else {
            val remoteParticipantIndex =
                state.remoteParticipants.indexOfFirst { it.id == twilioServiceEvent.sid }
            if (remoteParticipantIndex != -1) {
                val remoteParticipants = state.remoteParticipants.toMutableList()
                val remoteParticipant = remoteParticipants[remoteParticipantIndex]
                val updatedRemoteParticipant = remoteParticipant.copy(
                    networkQualityLevel = twilioServiceEvent.networkQualityLevel
                ).apply {
                    this.participant = remoteParticipant.participant
                }
                remoteParticipants[remoteParticipantIndex] = updatedRemoteParticipant

                updateRemoteParticipants(remoteParticipants)
            }
        }
    }

    private fun handleDominantSpeakerChanged(twilioServiceEvent: TwilioServiceEvent.DominantSpeakerChanged) {
        updateDominantSpeaker(twilioServiceEvent.sid)
    }

    private fun updateDominantSpeaker(id: String?) {
        // Exactly the participant whose id matches is flagged. An id that matches nobody clears
        // the flag on every tile but is still stored as dominantSpeakerId.
        val updatedLocalParticipant =
            state.localParticipant.copy(dominantSpeaker = state.localParticipant.id == id)
                .apply {
                    participant = state.localParticipant.participant
                }

        val updatedRemoteParticipants = mutableListOf<VideoParticipantInfo>().apply {
            state.remoteParticipants.toMutableList()
                .forEach { remoteParticipant ->
                    add(
                        remoteParticipant
                            .copy(dominantSpeaker = remoteParticipant.id == id)
                            .apply {
                                participant = remoteParticipant.participant
                            }
                    )
                }
        }

        setState(
            state.copy(
                localParticipant = updatedLocalParticipant,
                remoteParticipants = updatedRemoteParticipants,
                dominantSpeakerParticipantId = id
            )
        )
    }

    // Back and hang-up both only open the end-call dialog; nothing here ends the call directly.
    override fun onBackPressed() {
        showCloseDialog()
    }

    private fun showCloseDialog() {
        val endCall = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            MessageDialogScreen(
                screenKey = "end_call_dialog",
                title = endCall,
                message = resourceProvider.getString(R.string.end_call_dialog_message),
                positiveButtonText = endCall,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onItemClicked(item: ListItem) {
        if (item is SimpleItem) {
            onDialogListItemSelected(item)
        } else if (item is VideoParticipantInfo) {
            showVideoParticipantDialog(item)
        }
    }

    private fun onDialogListItemSelected(item: SimpleItem) {
        when (item.id) {
            // Only the PIN, MUTE, UNMUTE and REMOVE items carry a VideoParticipantInfo in value,
            // so these casts hold only for items built in showVideoParticipantDialog.
            PIN_ITEM_ID -> updatePinParticipant(item.value as VideoParticipantInfo)
            UNPIN_ITEM_ID -> updatePinParticipant(null)
            DIAL_ITEM_ID -> showDialPadDialog()
            EMAIL_ITEM_ID -> shareCallByEmail()
            SHARE_ITEM_ID -> shareCallLink()
            MUTE_ITEM_ID -> muteThirdPartyParticipant(item.value as VideoParticipantInfo)
            UNMUTE_ITEM_ID -> unmuteThirdPartyParticipant(item.value as VideoParticipantInfo)
            REMOVE_ITEM_ID -> removeThirdPartyParticipant(item.value as VideoParticipantInfo)
        }
    }

    private fun updatePinParticipant(participantInfo: VideoParticipantInfo?) {
        val localParticipant = state.localParticipant.copy(
            pinEnabled = state.localParticipant.id == participantInfo?.id
        ).apply {
            participant = state.localParticipant.participant
        }
        // A null participantInfo clears pinEnabled on every tile, because no id equals null.
        val remoteParticipants = state.remoteParticipants.toMutableList()
            .map { remoteParticipant ->
                remoteParticipant.copy(
                    pinEnabled = remoteParticipant.id == participantInfo?.id
                ).apply {
                    participant = remoteParticipant.participant
                }
            }

        // The name is resolved from the state before setState runs, so state.pinParticipantId
        // still holds the previous pin. On unpin it names who was pinned, on pin who is being
        // pinned; the local user is named by the full profile name, not the "me" label.
        val pinParticipantName: String? =
            if (participantInfo == null && state.pinParticipantId != null) {
                if (state.pinParticipantId == state.localParticipant.id) {
                    callInProgressDto.profileInfo.fullName
                } else {
                    state.remoteParticipants.find { it.id == state.pinParticipantId }?.name
                }
            } else if (participantInfo != null) {
                if (participantInfo.id == state.localParticipant.id) {
                    callInProgressDto.profileInfo.fullName
                } else {
                    state.remoteParticipants.find { it.id == participantInfo.id }?.name
                }
            } else {
                null
            }

        // Passing null when nothing was pinned shows no snackbar. A lookup that finds no name also
        // shows none.
        if (participantInfo == null && state.pinParticipantId != null) {
            pinParticipantName?.let {
                showSnackbar(
                    resourceProvider.getString(
                        R.string.caller_has_been_unpinned_from_the_main_view,
                        it
                    )
                )
            }
        } else if (participantInfo != null) {
            pinParticipantName?.let {
                showSnackbar(
                    resourceProvider.getString(
                        R.string.caller_has_been_pinned_into_the_main_view,
                        it
                    )
                )
            }
        }

        setState(
            state.copy(
                pinParticipantId = participantInfo?.id,
                localParticipant = localParticipant,
                remoteParticipants = remoteParticipants
            )
        )
    }

    private fun muteThirdPartyParticipant(participantInfo: VideoParticipantInfo) {
        // Participants without a thirdPartyParticipantId, such as the main participant, cannot be
        // muted; the click is a no-op.
        participantInfo.thirdPartyParticipantId?.let { thirdPartyParticipantId ->
            videoCallerInteractor.muteParticipant(thirdPartyParticipantId, true)
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(onError = ::handleError)
                .disposeOnCleared()
        }
    }

    private fun unmuteThirdPartyParticipant(participantInfo: VideoParticipantInfo) {
        participantInfo.thirdPartyParticipantId?.let { thirdPartyParticipantId ->
            videoCallerInteractor.muteParticipant(thirdPartyParticipantId, false)
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(onError = ::handleError)
                .disposeOnCleared()
        }
    }

    private fun removeThirdPartyParticipant(participantInfo: VideoParticipantInfo) {
        participantInfo.thirdPartyParticipantId?.let { thirdPartyParticipantId ->
            videoCallerInteractor.hangUpParticipant(thirdPartyParticipantId)
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(onError = ::handleError)
                .disposeOnCleared()
        }
    }

    private fun showDialPadDialog() {
        // Without a call id the dial pad is not opened.
        videoCallerInteractor.callId?.let { callId ->
            router.navigateTo(
                CallerScreen.CallDialPadScreen(
                    callId = callId,
                    callType = callType
                )
            )
        }
    }

    private fun shareCallByEmail() {
        // The share text is built once and cached in state. Both subject and body must be
        // non-empty to skip the fetch.
        if (state.shareEmailSubject.isNotEmpty() && state.shareEmailBody.isNotEmpty()) {
            shareEmail()
        } else {
            videoCallerInteractor.callJoiningLink
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onSuccess = { thirdPartyCall ->
                        handleCallJoiningLink(thirdPartyCall)
                        shareEmail()
                    },
                    onError = ::handleError
                )
                .disposeOnCleared()
        }
    }

    private fun shareEmail() {
        // Nothing happens while the interactor has no call id.
        videoCallerInteractor.callId?.let { callId ->
            router.setResultListener(CALL_JOIN_BY_EMAIL_RESULT_KEY) { result ->
                val callJoinEmail = result as CallJoinEmailResult
                router.navigateTo(
                    SnackbarScreen(
                        screenKey = SNACKBAR_SCREEN_KEY,
                        text = callJoinEmail.message
                    )
                )
            }

            router.navigateTo(
                CallerScreen.CallJoinEmailScreen(
                    callId = callId,
                    subject = state.shareEmailSubject,
                    body = state.shareEmailBody,
                    resultKey = CALL_JOIN_BY_EMAIL_RESULT_KEY
                )
            )
        }
    }

    private fun handleCallJoiningLink(thirdPartyCall: ThirdPartyCall) {
        // A blank client first name falls back to the R.string.my text.
        val clientFirstName = thirdPartyCall.clientFirstName.ifBlank {
            resourceProvider.getString(R.string.my)
        }
        val link = thirdPartyCall.link
        val shareEmailSubject =
            resourceProvider.getString(R.string.caller_call_share_email_subject)
        val shareEmailBody = resourceProvider.getString(
            R.string.caller_call_share_email_body,
            clientFirstName,
            link,
            thirdPartyCall.phoneNumbers.joinToString(
                separator = resourceProvider.getString(R.string.separator_linebreak),
                prefix = resourceProvider.getString(R.string.separator_tab),
                transform = {
                    if (it.isTollFree) {
                        resourceProvider.getString(
                            R.string.caller_call_share_email_phone_number_toll_free,
                            it.number,
                        )
                    } else {
                        it.number
                    }
                }
            ),
            thirdPartyCall.meetingId,
            thirdPartyCall.phoneNumbers.joinToString(
                separator = resourceProvider.getString(R.string.separator_linebreak),
                prefix = resourceProvider.getString(R.string.separator_tab),
                transform = { dialInPhoneNumber ->
                    resourceProvider.getString(
                        R.string.caller_call_share_email_phone_number_with_meeting_id,
                        dialInPhoneNumber.number,
                        thirdPartyCall.meetingId,
                    )
                }
            )
        )

        // Link, subject and body are cached together. A later email or link share reuses them
        // without another fetch.
        setState(
            state.copy(
                shareLink = link,
                shareEmailSubject = shareEmailSubject,
                shareEmailBody = shareEmailBody
            )
        )
    }

    private fun shareCallLink() {
        // An empty shareLink means no link has been fetched yet.
        if (state.shareLink.isNotEmpty()) {
            shareLink()
        } else {
            videoCallerInteractor.callJoiningLink
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onSuccess = { thirdPartyCall ->
                        handleCallJoiningLink(thirdPartyCall)
                        shareLink()
                    },
                    onError = ::handleError
                )
                .disposeOnCleared()
        }
    }

    private fun shareLink() {
        router.navigateTo(
            ActionSendScreen(
                subject = "",
                text = state.shareLink
            )
        )
    }

    private fun showVideoParticipantDialog(participantInfo: VideoParticipantInfo) {
        val items = mutableListOf<SimpleItem>().apply {
            // The unpin item carries no value, because unpinning always clears the pin whoever
            // holds it.
            if (participantInfo.pinEnabled) {
                add(
                    SimpleItem(
                        id = UNPIN_ITEM_ID,
                        name = resourceProvider.getString(R.string.unpin),
                    )
                )
            } else {
                add(
                    SimpleItem(
                        id = PIN_ITEM_ID,
                        name = resourceProvider.getString(R.string.pin),
                        value = participantInfo
                    )
                )
            }

            if (participantInfo.muteActionIsEnabled) {
                // Offer mute while audio is on and unmute while it is off. This only happens when
                // the tile allows mute actions.
                if (participantInfo.audioEnabled) {
                    add(
                        SimpleItem(
                            id = MUTE_ITEM_ID,
                            name = resourceProvider.getString(R.string.mute),
                            value = participantInfo
                        )
                    )
                } else {
                    add(
                        SimpleItem(
                            id = UNMUTE_ITEM_ID,
                            name = resourceProvider.getString(R.string.unmute),
                            value = participantInfo
                        )
                    )
                }
            }

            if (participantInfo.removeActionIsEnabled) {
                add(
                    SimpleItem(
                        id = REMOVE_ITEM_ID,
                        name = resourceProvider.getString(R.string.remove),
                        value = participantInfo
                    )
                )
            }

            add(
                SimpleItem(
                    id = CANCEL_ITEM_ID,
                    name = resourceProvider.getString(R.string.cancel),
                )
            )
        }

        router.navigateTo(
            SimpleListScreen(
                items = items
            )
        )
    }

    override fun onConfirmationAdmitClick(item: VideoParticipantConfirmationInfo) {
        videoCallerInteractor.admitParticipantConfirmation(item.id)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = ::handleError)
            .disposeOnCleared()
    }

    override fun onConfirmationRemoveClick(item: VideoParticipantConfirmationInfo) {
        videoCallerInteractor.declineParticipantConfirmation(item.id)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = ::handleError)
            .disposeOnCleared()
    }

    private fun showSnackbar(text: String) {
        router.navigateTo(
            SnackbarScreen(
                screenKey = SNACKBAR_SCREEN_KEY,
                text = text
            )
        )
    }

    override fun onCameraClicked(isMirror: Boolean) {
        videoCallerInteractor.switchCamera(isMirror)
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleError)
            .disposeOnCleared()
    }

    override fun onChatClicked() {
        router.navigateTo(CallerScreen.CallChatScreen())
    }

    override fun onHangupClicked() {
        showCloseDialog()
    }

    override fun onIncognitoClicked() {
        // The state takes the video flag returned by toggleVideo, not a flag flipped locally.
        videoCallerInteractor.toggleVideo()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onSuccess = ::updateVideoEnabled,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun updateVideoEnabled(isEnabled: Boolean) {
        val updatedLocalParticipant =
            state.localParticipant.copy(videoEnabled = isEnabled).apply {
                participant = state.localParticipant.participant
            }
        setState(
            state.copy(
                localParticipant = updatedLocalParticipant
            )
        )
    }

    override fun onMuteClicked() {
        // The state takes the audio flag returned by toggleMute.
        videoCallerInteractor.toggleMute()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onSuccess = ::updateMuteEnabled,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun updateMuteEnabled(isEnabled: Boolean) {
        val updatedLocalParticipant =
            state.localParticipant.copy(audioEnabled = isEnabled).apply {
                participant = state.localParticipant.participant
            }
        setState(
            state.copy(
                localParticipant = updatedLocalParticipant
            )
        )
    }

    override fun onParticipantAddClicked() {
        router.navigateTo(
            SimpleListScreen(
                title = resourceProvider.getString(R.string.share_call),
                items = listOf(
                    SimpleItem(
                        id = DIAL_ITEM_ID,
                        name = resourceProvider.getString(R.string.dial_for_audio),
                        iconRes = R.drawable.ic_baseline_tty_24
                    ),
                    SimpleItem(
                        id = EMAIL_ITEM_ID,
                        name = resourceProvider.getString(R.string.share_by_email),
                        iconRes = R.drawable.ic_baseline_email_24
                    ),
                    SimpleItem(
                        id = SHARE_ITEM_ID,
                        name = resourceProvider.getString(R.string.share_link_to_call),
                        iconRes = R.drawable.ic_baseline_share_24
                    )
                )
            )
        )
    }

    override fun onScreenClicked() {
        hideHintAndStopTimer()
        // The earlier auto-hide timer is disposed first, so it cannot hide a menu that was just
        // shown again.
        menuVisibilityDisposable?.dispose()

        // A tap while the menu is shown hides it. A tap while it is hidden shows it for
        // MENU_THRESHOLD seconds.
        if (state.menuVisible) {
            updateMenuVisibility(false)
        } else {
            menuVisibilityDisposable = Single.timer(MENU_THRESHOLD, TimeUnit.SECONDS)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateMenuVisibility(true) }
                .subscribeBy(
                    onSuccess = { updateMenuVisibility(false) },
                    onError = ::handleError
                )
                .disposeOnCleared()
        }
    }

    private fun hideHintAndStopTimer() {
        // Disposing first keeps the pending hint timer from firing after the hint is already
        // hidden.
        hintDisposable?.dispose()
        updateHintVisible(false)
    }

    private fun updateMenuVisibility(isVisible: Boolean) {
        setState(
            state.copy(
                menuVisible = isVisible
            )
        )
    }

    override fun onScreenDoubleClicked() {
        hideHintAndStopTimer()

        // A double tap flips the main view between ASPECT_FILL and ASPECT_FIT. Any other scale
        // type becomes ASPECT_FILL.
        setState(
            state.copy(
                mainViewVideoScaleType =
                if (state.mainViewVideoScaleType == VideoScaleType.ASPECT_FILL) {
                    VideoScaleType.ASPECT_FIT
                } else {
                    VideoScaleType.ASPECT_FILL
                }
            )
        )
    }

    override fun onAudioDeviceClicked() {
        // The state takes the device returned by toggleAudioDevice.
        videoCallerInteractor.toggleAudioDevice()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onSuccess = ::updateAudioDevice,
                onError = ::handleError
            )
            .disposeOnCleared()
    }

    private fun updateAudioDevice(audioDevice: CallAudioDevice) {
        setState(
            state.copy(
                audioDevice = audioDevice
            )
        )
    }

    private companion object {
        const val SNACKBAR_SCREEN_KEY = "snackbar"
        const val CALL_JOIN_BY_EMAIL_RESULT_KEY = "call_join_by_email"

        /**
         * Ids must stay unique across both menus, the participant menu and the share menu. One
         * when-branch handles clicks from either. CANCEL_ITEM_ID has no branch, so choosing it
         * does nothing.
         */
        const val PIN_ITEM_ID = 1
        const val UNPIN_ITEM_ID = 2
        const val CANCEL_ITEM_ID = 0
        const val DIAL_ITEM_ID = 3
        const val EMAIL_ITEM_ID = 4
        const val SHARE_ITEM_ID = 5
        const val MUTE_ITEM_ID = 6
        const val UNMUTE_ITEM_ID = 7
        const val REMOVE_ITEM_ID = 8

        /**
         * Both delays are in seconds.
         */
        const val HINT_DURATION = 5L

        const val MENU_THRESHOLD = 5L

        fun createLocalVideoParticipantInfo(
            profile: Profile,
            resourceProvider: ResourceProvider,
            videoCallerInteractor: VideoCallerInteractor,
        ): VideoParticipantInfo {
            // The local tile is labelled with the "me" string. The profile's full name is only
            // used in pin snackbars.
            return VideoParticipantInfo.create(
                imageKey = profile.imageKey,
                name = resourceProvider.getString(R.string.me),
                participant = videoCallerInteractor.getLocalParticipant()
            )
        }

        fun createRemoteVideoParticipantInfo(
            remoteParticipant: RemoteParticipant,
            mainParticipantInfo: ParticipantInfo,
            profileType: ProfileType,
            resourceProvider: ResourceProvider,
            videoCallerInteractor: VideoCallerInteractor,
        ): VideoParticipantInfo {
            // Identity equal to the main participant's deviceId marks the requestor or interpreter
            // tile. Its role label is the opposite side of this user's profileType.
            return if (remoteParticipant.identity == mainParticipantInfo.deviceId) {
                VideoParticipantInfo.create(
                    imageKey = mainParticipantInfo.imageKey,
                    name = mainParticipantInfo.requiredName,
                    participant = remoteParticipant,
                    role = when (profileType) {
                        ProfileType.CLIENT -> resourceProvider.getString(R.string.interpreter)
                        ProfileType.INTERPRETER -> resourceProvider.getString(R.string.requestor)
                    }
                )
            } else {
                // Any other participant is treated as a third party. Name, participantId and
                // number come from the first dial with the same identity, and all three are null
                // when none matches.
                val thirdPartyDial =
                    videoCallerInteractor.thirdPartyDials
                        .find { it.identity == remoteParticipant.identity }
                VideoParticipantInfo.create(
                    name = thirdPartyDial?.name,
                    participant = remoteParticipant,
                    thirdPartyParticipantId = thirdPartyDial?.participantId,
                    phoneNumber = thirdPartyDial?.number
                )
            }
        }

        fun createVideoParticipantConfirmationInfo(
            thirdPartyDial: ThirdPartyDial,
            resourceProvider: ResourceProvider
        ): VideoParticipantConfirmationInfo {
            // The card id is the dial's participantId. Admit, decline and removal of the card all
            // key on it.
            return VideoParticipantConfirmationInfo(
                id = thirdPartyDial.participantId,
                information = resourceProvider.getString(
                    R.string.caller_would_like_to_join,
                    thirdPartyDial.name
                )
            )
        }
    }
}

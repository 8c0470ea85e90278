/*
 * Shared base for caller interactors: it subscribes to the call hub and Twilio event streams,
 * reacts to their events, and tears a call down. Subclasses set _callId and call
 * startCallHubHandling and startTwilioServiceEventHandling. Both subscriptions go into
 * eventHandlingDisposable, which endCall clears. CallStarted events get the user's profile
 * attached and lead to chat hub registration. Ended, no-call and redial-refused events, hub errors
 * and Twilio business errors all end up in endCall. Participant actions and the joining link read
 * _callId and return a completed or empty result when it is null.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.CallHubEvent.CallEnded
import com.raltania.caller.data.socket.hubs.CallHubEvent.CallRedialRefused
import com.raltania.caller.data.socket.hubs.CallHubEvent.CallStarted
import com.raltania.caller.data.socket.hubs.CallHubEvent.ConnectedWithNoCall
import com.raltania.caller.data.socket.hubs.CallHubEvent.UpdateThirdPartyDial
import com.raltania.caller.data.twilio.TwilioService
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository
import com.raltania.log.domain.dto.ClientError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

abstract class AbsCallerInteractor(
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRepository: CallerRepository,
    private val profileRepository: ProfileRepository,
    private val thirdPartyDialsRepository: ThirdPartyDialsRepository,
    private val logRepository: LogRepository,
    private val callHub: CallHub,
    private val callChatHub: CallChatHub,
    private val twilioService: TwilioService
) : CallerInteractor {
    /**
     * Id of the active call, where null means no call. endCall nulls it before tearing down, so a
     * second endCall, hangUp, admit or decline then completes at once without doing anything.
     */
    protected var _callId: Long? = null

    /**
     * Holds both event subscriptions. endCall clears it rather than disposing it, so a subclass
     * can start handling again for a later call.
     */
    private val eventHandlingDisposable = CompositeDisposable()

    /**
     * Runs the current hub event through the same mapping as the stream, so a CallStarted read
     * here also carries the profile.
     */
    override val callHubEvent: CallHubEvent
        get() = mapCallHubEvents(callHub.callHubEvent)

    override val callId: Long?
        get() = _callId

    override val callHubEventObservable: Observable<CallHubEvent>
        get() = callHub.getCallHubEventObservable().map(::mapCallHubEvents)

    /**
     * Subclasses may override this to add their own mapping. By default only CallStarted changes,
     * and withProfile is called with the current profile.
     */
    protected open fun mapCallHubEvents(callHubEvent: CallHubEvent): CallHubEvent {
        return if (callHubEvent is CallStarted) callHubEvent.withProfile(profileRepository.getProfile()) else callHubEvent
    }

    /**
     * Prefix for every log line this class writes.
     */
    protected abstract val logTag: String

    /**
     * An error on the stream itself goes to handleCallError, which ends the call. The subscription
     * then terminates, so later events need a new call to this method.
     */
    protected fun startCallHubHandling() {
        callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onNext = ::handleCallHubEvents, onError = ::handleCallError)
            .addTo(eventHandlingDisposable)
    }

    protected open fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        Timber.d("[$logTag] handleCallHubEvents callHubEvent: $callHubEvent")
        // Events that match none of these branches are only logged.
        when {
            callHubEvent is CallStarted -> {
                handleCallStarted(callHubEvent)
            }
            // All three end the call with forced = false, so the hub is not asked to end it.
            callHubEvent is CallEnded ||
                    callHubEvent is ConnectedWithNoCall ||
                    callHubEvent is CallRedialRefused -> {
                handleCallEnded()
            }
            callHubEvent is UpdateThirdPartyDial -> {
                handleUpdateThirdPartyDial(callHubEvent)
            }
            callHubEvent is CallHubEvent.Error -> {
                handleCallError(callHubEvent.throwable)
            }
        }
    }

    /**
     * Registers with the chat hub using the stored profile's account, company account and image
     * key, plus the participant info carried by the event.
     */
    private fun handleCallStarted(callHubEvent: CallStarted) {
        val profile = profileRepository.getProfile()
        callChatHub.register(
            callHubEvent.callId,
            profile.userAccountId,
            profile.membership.companyAccountId,
            profile.imageKey,
            callHubEvent.participantInfo
        )
    }

    private fun handleCallEnded() {
        Timber.d("[$logTag] handleCallEnded")
        // The disposable is not kept, and a failure is only logged.
        endCall(forced = false)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = {
                Timber.e(it, "[$logTag] handleCallEnded ${it.message}")
            })
    }

    private fun handleUpdateThirdPartyDial(updateThirdPartyDialHubEvent: UpdateThirdPartyDial) {
        thirdPartyDialsRepository.updateThirdPartyDial(updateThirdPartyDialHubEvent.thirdPartyDial)
    }

    /**
     * The Error status is published before endCall runs, so status observers see it even though
     * endCall then clears the call state.
     */
    protected fun handleCallError(throwable: Throwable) {
        Timber.e(throwable, "[$logTag] handleCallError ${throwable.message}")

        callStatusInteractor.sendCallStatus(CallStatus.Error(throwable))
        endCall(forced = false)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = {
                Timber.e(it, "[$logTag] handleCallError ${throwable.message}")
            })
    }

    /**
     * Twilio events are exposed as they are, without the mapping that hub events get.
     */
    override val twilioServiceEventObservable: Observable<TwilioServiceEvent>
        get() = twilioService.twilioServiceEventObservable

    protected fun startTwilioServiceEventHandling() {
        twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onNext = ::handleTwilioServiceEvents, onError = ::handleCallError)
            .addTo(eventHandlingDisposable)
    }

    /**
     * Only TwilioError events that yield a business-logic error are acted on; all other Twilio
     * events are ignored.
     */
    protected open fun handleTwilioServiceEvents(twilioServiceEvent: TwilioServiceEvent) {
        if (twilioServiceEvent is TwilioServiceEvent.TwilioError) {
            twilioServiceEvent.toBusinessLogicError()?.also {
                // Captured before handleCallError, because that method calls endCall, which sets
                // _callId to null; without this, the posted error would lose its call id.
                val errorCallId = _callId
                handleCallError(it)

                // The event class's simple name becomes the event field, or an empty string when
                // the class has none.
                if (twilioServiceEvent.hasErrorDetails) {
                    logRepository
                        .postError(
                            ClientError(
                                event = twilioServiceEvent::class.simpleName ?: "",
                                code = twilioServiceEvent.errorCode,
                                message = twilioServiceEvent.errorExplanation,
                                callId = errorCallId,
                                connectionId = callerRepository.getHubConnectionId()
                            )
                        )
                        .subscribeOnIO()
                        .observeOnMain()
                        .subscribe()
                }
            }
        }
    }

    override fun toggleMute(): Single<Boolean> {
        return twilioService.toggleMute()
    }

    /**
     * Wraps Twilio's current device through getCallAudioDevice.
     */
    override val audioDevice: CallAudioDevice
        get() = CallAudioDevice.getCallAudioDevice(twilioService.getAudioDevice())

    override fun toggleAudioDevice(): Single<CallAudioDevice> {
        return Single.fromCallable {
            val audioDevices = twilioService.getAudioDevices()
            val currentAudioDevice = twilioService.getAudioDevice()

            // Cycle to the next available device, wrapping around to the first one
            if (audioDevices.isNotEmpty()) {
                // Example: with devices [A, B, C] and current B, the index is 2, so C is chosen;
                // with current C, 3 % 3 = 0 gives A. With no current device, or one missing from
                // the list (indexOf -1 + 1 = 0), A is chosen.
                val index = if (currentAudioDevice == null) {
                    0
                } else {
                    audioDevices.indexOf(currentAudioDevice) + 1
                }

                val newIndex = index % audioDevices.size
                twilioService.selectAudioDevice(audioDevices[newIndex])
            }

            // Reads the audioDevice property after the selection. An empty device list leaves the
            // device unchanged.
            return@fromCallable audioDevice
        }
    }

    /**
     * Only forced = true also asks the hub to end the call, through getCallHubCallEndCompletable.
     */
    override fun endCall(forced: Boolean): Completable {
        Timber.d("[$logTag] endCall forced: $forced _callId: $_callId")

        val localCallId = _callId
        // Cleared synchronously, before any teardown is subscribed, so a repeated endCall sees
        // null and returns an already-complete Completable.
        _callId = null
        return localCallId?.let { callId ->
            val callHubCallEndCompletable = if (forced) {
                getCallHubCallEndCompletable(callId)
            } else {
                Completable.complete()
            }
            // Nothing is torn down until the returned Completable is subscribed.
            // mergeArrayDelayError runs all three parts and reports errors only after every part
            // finishes, so one failing step does not skip the others.
            Completable.mergeArrayDelayError(
                Completable.fromCallable {
                    // Runs on the main thread. Clearing eventHandlingDisposable also stops the hub
                    // and Twilio subscriptions that may have triggered this call.
                    callChatHub.unregister()
                    thirdPartyDialsRepository.clear()
                    eventHandlingDisposable.clear()
                }.subscribeOnMain(),
                callHubCallEndCompletable.subscribeOnIO(),
                twilioService.endCall().subscribeOnIO()
            )
        } ?: Completable.complete()
    }

    /**
     * Subclasses may override this to change how the hub is told to end a call; it is used only
     * when forced is true.
     */
    protected open fun getCallHubCallEndCompletable(callId: Long): Completable =
        callHub.endCall(callId)

    /**
     * With no active call, this yields an empty ThirdPartyCall from createEmpty instead of
     * failing.
     */
    override val callJoiningLink: Single<ThirdPartyCall>
        get() = _callId?.let { callId ->
            return callerRepository.getCallJoiningLink(callId)
        } ?: Single.just(ThirdPartyCall.createEmpty())

    /**
     * Takes callId as an argument, unlike the other call actions, so it works without _callId.
     */
    override fun callJoinByEmail(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): Single<CallJoinEmailResult> {
        return callerRepository.callJoinByEmail(callId, to, subject, body)
    }

    override val thirdPartyDials: List<ThirdPartyDial>
        get() = thirdPartyDialsRepository.getThirdPartyDials()

    override val thirdPartyDialsLimitReached: Boolean
        get() = thirdPartyDialsRepository.getLimitReached()

    /**
     * Also independent of _callId; the hub receives only the participant id and the flag.
     */
    override fun muteParticipant(participantId: Long, mute: Boolean): Completable {
        return callHub.muteThirdPartyDial(participantId, mute)
    }

    /**
     * With no active call, nothing is sent and the Completable completes immediately.
     */
    override fun hangUpParticipant(participantId: Long): Completable {
        return _callId?.let {
            callHub.hangupThirdPartyDial(it, participantId)
        } ?: Completable.complete()
    }

    /**
     * Admit and decline share confirmParticipant and differ only in the boolean flag.
     */
    override fun admitParticipantConfirmation(participantId: Long): Completable {
        return _callId?.let {
            callerRepository.confirmParticipant(it, participantId, true)
        } ?: Completable.complete()
    }

    override fun declineParticipantConfirmation(participantId: Long): Completable {
        return _callId?.let {
            callerRepository.confirmParticipant(it, participantId, false)
        } ?: Completable.complete()
    }
}

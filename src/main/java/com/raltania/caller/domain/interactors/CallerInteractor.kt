/*
 * Defines the call-screen contract. State is exposed both as RxJava streams and as plain values
 * that can be read directly. Actions such as starting the flow, muting, switching audio device,
 * handling participants and ending the call return Completable or Single, so callers only get
 * results by subscribing. Screen visibility hooks are optional, because their default bodies are
 * empty.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.caller.domain.dto.ThirdPartyDial
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface CallerInteractor {
    /**
     * Nullable, so callers must handle a missing id even though startFlow takes a non-null Long.
     */
    val callId: Long?
    val twilioServiceEventObservable: Observable<TwilioServiceEvent>
    val callHubEventObservable: Observable<CallHubEvent>
    /**
     * Same type as the stream above, for reads that cannot wait for an emission.
     */
    val callHubEvent: CallHubEvent
    val audioDevice: CallAudioDevice
    val callJoiningLink: Single<ThirdPartyCall>
    val thirdPartyDials: List<ThirdPartyDial>
    val thirdPartyDialsLimitReached: Boolean

    fun startFlow(callId: Long): Completable

    fun callJoinByEmail(
        thirdPartyDialId: Long,
        recipients: String,
        subject: String,
        body: String
    ): Single<CallJoinEmailResult>

    fun toggleMute(): Single<Boolean>

    fun toggleAudioDevice(): Single<CallAudioDevice>

    fun admitParticipantConfirmation(participantID: Long): Completable

    fun muteParticipant(participantID: Long, muted: Boolean): Completable

    fun hangUpParticipant(participantID: Long): Completable

    fun declineParticipantConfirmation(participantID: Long): Completable

    fun endCall(isEndPoor: Boolean): Completable

    /**
     * Called when the screen becomes visible. Does nothing by default.
     */
    fun onScreenVisible() { }

    /**
     * Called when the screen is hidden. Does nothing by default.
     */
    fun onScreenHidden() { }
}

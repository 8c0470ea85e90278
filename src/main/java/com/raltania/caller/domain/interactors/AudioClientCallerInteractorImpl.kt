/*
 * Audio variant of the client caller flow. After the shared client handling of each hub event, it
 * starts the Twilio audio call once an accepted call carrying its access token arrives. It also
 * ties a proximity wake lock to screen visibility.
 */
package com.raltania.caller.domain.interactors

import android.os.PowerManager

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.twilio.TwilioAudioService
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.log.data.repositories.LogRepository

class AudioClientCallerInteractorImpl(
    callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    clientCallHub: ClientCallHub,
    private val proximitySensor: PowerManager.WakeLock?,
    private val twilioAudioService: TwilioAudioService
) : AbsClientCallerInteractor(
    callStatusInteractor,
    callerRepository,
    logRepository,
    profileRepository,
    thirdPartyDialsRepository,
    callChatHub,
    clientCallHub,
    twilioAudioService
),
    AudioClientCallerInteractor {
    override val logTag: String = "AudioClientCallerInteractorImpl"

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        super.handleCallHubEvents(callHubEvent)

        // super runs first, so the base handling of this event has finished before audio starts.
        if (callHubEvent is CallHubEvent.CallAcceptedWithAccessToken) {
            twilioAudioService.startCall(
                callId = callHubEvent.callId,
                twilioAccessToken = callHubEvent.accessToken
            )
        }
    }

    override fun onScreenVisible() {
        // Acquired while the call screen is shown and released when it is hidden. An Android wake
        // lock counts acquires by default, so each acquire needs a matching release.
        proximitySensor?.acquire()
    }

    override fun onScreenHidden() {
        proximitySensor?.release()
    }
}

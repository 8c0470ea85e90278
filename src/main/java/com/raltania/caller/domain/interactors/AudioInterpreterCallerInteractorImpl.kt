/*
 * Adapts the shared interpreter-call flow in AbsInterpreterCallerInteractor to audio calls. Every
 * constructor dependency goes to the base class. The Twilio audio service is also kept here so
 * this class can start the call itself, and the optional proximity wake lock is held only while
 * the call screen is shown. Each hub event reaches the base handler first. Only an accepted call
 * that carries an access token then starts the Twilio audio session.
 */
package com.raltania.caller.domain.interactors

import android.os.PowerManager

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.data.twilio.TwilioAudioService
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.log.data.repositories.LogRepository

class AudioInterpreterCallerInteractorImpl(
    callStatusInteractor: CallStatusInteractor,
    callerRepository: CallerRepository,
    logRepository: LogRepository,
    profileRepository: ProfileRepository,
    thirdPartyDialsRepository: ThirdPartyDialsRepository,
    callChatHub: CallChatHub,
    private val interpreterCallHub: InterpreterCallHub,
    private val proximitySensor: PowerManager.WakeLock?,
    private val twilioAudioService: TwilioAudioService,
) : AbsInterpreterCallerInteractor(
    callStatusInteractor = callStatusInteractor,
    callerRepository = callerRepository,
    logRepository = logRepository,
    profileRepository = profileRepository,
    thirdPartyDialsRepository = thirdPartyDialsRepository,
    callChatHub = callChatHub,
    interpreterCallHub = interpreterCallHub,
    twilioService = twilioAudioService
), AudioInterpreterCallerInteractor {

    override val logTag: String = "AudioInterpreterCallerInteractorImpl"

    override fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        // The base handling runs first for every event, so whatever it does happens before the
        // audio call starts.
        super.handleCallHubEvents(callHubEvent)

        when (callHubEvent) {
            is CallHubEvent.CallAcceptedWithAccessToken -> {
                // The call id and token come straight from the event, and the service receives no
                // other setup from this class.
                twilioAudioService.startCall(
                    callId = callHubEvent.callId,
                    twilioAccessToken = callHubEvent.accessToken,
                )
            }
            else -> {}
        }
    }

    override fun onScreenVisible() {
        // With a null wake lock, both screen callbacks do nothing. Otherwise acquire and release
        // are paired through the visible and hidden callbacks.
        proximitySensor?.acquire()
    }

    override fun onScreenHidden() {
        proximitySensor?.release()
    }

}

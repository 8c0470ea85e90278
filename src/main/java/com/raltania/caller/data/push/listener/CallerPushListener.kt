/*
 * Routes call-related push messages. A push holding the Twilio account-sid key goes to the Twilio
 * Voice SDK; otherwise an INCOMING_CALL push is mapped and starts InterpreterCallService. Any
 * other push is ignored.
 */
package com.raltania.caller.data.push.listener

import android.content.Context
import com.raltania.caller.data.push.mappers.CallerPushMapper
import com.raltania.caller.data.twilio.TwilioAudioService
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.domain.services.InterpreterCallService
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.domain.dto.PushType
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice

class CallerPushListener(
    private val context: Context,
    private val callerPushMapper: CallerPushMapper,
    private val callStatusInteractor: CallStatusInteractor,
    private val twilioAudioService: TwilioAudioService
) : PushListener {

    private companion object {
        @Deprecated("There is new key from now")
        const val TWILIO_ACCOUNT_SID_KEY = "twi_account_sid"
    }

    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        val isTwilioPush = pushData.any { it.key == TWILIO_ACCOUNT_SID_KEY }
        when {
            // The Twilio check comes first, so a Twilio push tagged INCOMING_CALL never reaches
            // the mapper.
            isTwilioPush -> handleTwilioPush(pushData)
            pushType == PushType.INCOMING_CALL -> handleIncomingCallPush(pushData)
        }
    }

    private fun handleTwilioPush(pushData: Map<String, String>) {
        // The cast requires TwilioAudioService to implement MessageListener, otherwise it throws
        // ClassCastException.
        Voice.handleMessage(context, pushData, twilioAudioService as MessageListener)
    }

    private fun handleIncomingCallPush(pushData: Map<String, String>) {
        val push = callerPushMapper.mapCallerPush(pushData)
        if (push != null) {
            // Drops duplicates: if the last handled id is 42, a push for call 42 returns here
            // while one for 43 starts the service. This listener never records the id itself.
            if (callStatusInteractor.getLastHandledNotificationCallId() == push.callId) return

            InterpreterCallService.startService(
                context,
                push.callId,
                push.callType,
                push.title,
                push.message
            )
        }
    }
}

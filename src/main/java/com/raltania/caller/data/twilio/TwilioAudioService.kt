/*
 * Twilio service that also receives Voice messages and starts calls from an id and access token.
 */
package com.raltania.caller.data.twilio

import com.twilio.voice.MessageListener

interface TwilioAudioService : TwilioService, MessageListener {

    fun startCall(callId: Long, twilioAccessToken: String)
}

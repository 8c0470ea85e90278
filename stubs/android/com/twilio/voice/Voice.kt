// Stand-in for Twilio Voice (its service and native code cannot run here): a call placed with
// Voice.connect rings and connects at once on the main thread; a Voice push message handed to
// Voice.handleMessage becomes a call invite, or a cancelled invite when its type is a cancel.
package com.twilio.voice

import android.content.Context
import android.os.Handler
import android.os.Looper

object Voice {
    internal val main = Handler(Looper.getMainLooper())

    /**
     * The access token and params are ignored here, so every call connects, though Twilio Voice
     * reports a bad token through onConnectFailure. The call's sid also stays null here, while
     * Twilio Voice fills it in once the call rings.
     */
    @JvmStatic
    fun connect(context: Context, connectOptions: ConnectOptions, listener: Call.Listener): Call =
        Call(null, listener).also { call ->
            main.post { if (call.state == Call.State.CONNECTING) listener.onRinging(call) }
            main.post { call.connected() }
        }

    /** Returns false for a message that carries no call. */
    @JvmStatic
    fun handleMessage(context: Context, data: Map<String, String>, listener: MessageListener): Boolean {
        val callSid = data[CALL_SID] ?: return false
        if (data[MESSAGE_TYPE] == CANCEL) {
            listener.onCancelledCallInvite(CancelledCallInvite(callSid, data[FROM]), null)
        } else {
            listener.onCallInvite(CallInvite(callSid, data[FROM]))
        }
        return true
    }

    private const val CALL_SID = "twi_call_sid"
    private const val FROM = "twi_from"
    private const val MESSAGE_TYPE = "twi_message_type"
    private const val CANCEL = "twilio.voice.cancel"
}

class ConnectOptions private constructor(val accessToken: String, val params: Map<String, String>) {
    class Builder(private val accessToken: String) {
        private var params: Map<String, String> = emptyMap()

        fun params(params: Map<String, String>) = apply { this.params = params }
        fun build() = ConnectOptions(accessToken, params)
    }
}

class CallException(val errorCode: Int, val explanation: String?) : Exception(explanation)

class Call internal constructor(val sid: String?, private val listener: Listener) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }
    enum class CallQualityWarning { WARN_LOW_MOS }

    var state = State.CONNECTING
        private set
    var isMuted = false
        private set

    internal fun connected() {
        if (state != State.CONNECTING) return
        state = State.CONNECTED
        listener.onConnected(this)
    }

    /**
     * Only the flag changes here, while Twilio Voice also stops sending microphone audio.
     */
    fun mute(mute: Boolean) {
        isMuted = mute
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        Voice.main.post { listener.onDisconnected(this, null) }
    }

    interface Listener {
        fun onConnectFailure(call: Call, callException: CallException)
        fun onRinging(call: Call)
        fun onConnected(call: Call)
        fun onReconnecting(call: Call, callException: CallException)
        fun onReconnected(call: Call)
        fun onDisconnected(call: Call, callException: CallException?)
        fun onCallQualityWarningsChanged(
            call: Call,
            currentWarnings: MutableSet<CallQualityWarning>,
            previousWarnings: MutableSet<CallQualityWarning>
        )
    }
}

class CallInvite internal constructor(val callSid: String, val from: String?) {
    fun accept(context: Context, listener: Call.Listener): Call =
        Call(callSid, listener).also { call -> Voice.main.post { call.connected() } }
}

class CancelledCallInvite internal constructor(val callSid: String, val from: String?)

interface MessageListener {
    fun onCallInvite(callInvite: CallInvite)
    fun onCancelledCallInvite(cancelledCallInvite: CancelledCallInvite, callException: CallException?)
}

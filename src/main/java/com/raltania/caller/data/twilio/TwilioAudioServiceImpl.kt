/*
 * Places and answers voice calls through the Twilio Voice SDK and turns its Call.Listener
 * callbacks into TwilioServiceEvent items on twilioServiceEventSubject, which comes from
 * AbsTwilioService. The activeCall field is set by startCall for outgoing calls or by onCallInvite
 * for accepted ones, and endCall clears it. toggleMute acts on whatever call the field holds. The
 * inherited audioSwitch is activated once a call connects and deactivated when connecting fails or
 * the call disconnects.
 */
package com.raltania.caller.data.twilio

import android.content.Context
import com.raltania.core.rx.subscribeOnMain
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class TwilioAudioServiceImpl(
    private val context: Context,
) : AbsTwilioService(context), Call.Listener,
    TwilioAudioService {

    /**
     * Monitor for the check-then-connect step in startCall; only startCall synchronizes on it.
     */
    private val lock = Object()

    override val logTag = "TwilioAudioServiceImpl"

    /**
     * Null when there is no call; while it is non-null, startCall does not open another
     * connection.
     */
    private var activeCall: Call? = null

    override fun toggleMute(): Single<Boolean> {
        // Runs at subscription and returns the new state: an unmuted call gets mute(true) and
        // emits true. With no active call the callable returns null, and RxJava 3 signals that as
        // a NullPointerException error instead of emitting a value.
        return Single.fromCallable {
            activeCall?.let { call ->
                val isMuted = !call.isMuted
                call.mute(isMuted)
                isMuted
            }
        }
    }

    override fun endCall(): Completable {
        // The field is cleared before disconnect is called, so code that reads activeCall next
        // already sees no call.
        val disconnectFromRoom = Completable.fromCallable{
            val callDisconnect = activeCall
            activeCall = null
            callDisconnect?.disconnect()
        }.subscribeOnMain()

        // Runs the local disconnect and the base endCall together; if one fails, the other still
        // runs before the error reaches the subscriber.
        return Completable.mergeArrayDelayError(
            disconnectFromRoom,
            (super.endCall()).subscribeOnMain()
        )
    }

    override fun onCallInvite(callInvite: CallInvite) {
        // Passing this as the listener sends the accepted call's callbacks to the methods below.
        activeCall = callInvite.accept(context, this)
    }

    override fun onCancelledCallInvite(
        cancelledCallInvite: CancelledCallInvite,
        callException: CallException?,
    ) {
        // errorCode and errorExplanation are null when the SDK gives no exception.
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.CancelledCallInvited(
                cancelledCallInvite = cancelledCallInvite,
                errorCode = callException?.errorCode,
                errorExplanation = callException?.explanation
            )
        )
    }

    override fun onConnectFailure(call: Call, callException: CallException) {
        Timber.d("[$logTag] onConnectFailure callException:${callException.message}")

        audioSwitch?.deactivate()
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.ConnectFailure(
                errorCode = callException.errorCode,
                errorExplanation = callException.explanation
            )
        )
    }

    override fun onConnected(call: Call) {
        Timber.d("[$logTag] onConnected")
        // Audio routing starts only once the SDK reports the call as connected.
        audioSwitch?.activate()
        twilioServiceEventSubject.onNext(TwilioServiceEvent.ConnectSuccess)
    }

    override fun onDisconnected(call: Call, callException: CallException?) {
        Timber.d(
            "[$logTag] onDisconnected " +
                    "callException: message - ${callException?.message}, explanation - ${callException?.explanation}"
        )

        audioSwitch?.deactivate()
        // DisconnectedWithError extends Disconnected, so a subscriber that checks for Disconnected
        // sees both outcomes.
        twilioServiceEventSubject.onNext(
            callException?.let {
                TwilioServiceEvent.DisconnectedWithError(
                    errorCode = it.errorCode,
                    errorExplanation = it.explanation
                )
            } ?: TwilioServiceEvent.Disconnected()
        )
    }

    override fun onReconnecting(call: Call, callException: CallException) {
        // left empty intentionally
    }

    override fun onReconnected(call: Call) {
        // left empty intentionally
    }

    override fun onCallQualityWarningsChanged(
        call: Call,
        currentWarnings: MutableSet<Call.CallQualityWarning>,
        previousWarnings: MutableSet<Call.CallQualityWarning>,
    ) {
        // Only the current warnings are forwarded; previousWarnings is dropped.
        twilioServiceEventSubject.onNext(
            TwilioServiceEvent.CallQualityWarningChanged(
                currentWarnings
            )
        )
    }

    override fun startCall(callId: Long, twilioAccessToken: String) {
        Timber.d("[$logTag] startCall callId:$callId")
        // Without the lock, two threads could both see activeCall as null and each open a call.
        synchronized(lock) {
            if (activeCall == null) {
                // The numeric callId is sent to Twilio as the string value of the "callId" connect
                // parameter.
                val connectOptions = ConnectOptions.Builder(twilioAccessToken)
                    .params(mapOf(CALL_ID to callId.toString()))
                    .build()
                activeCall = Voice.connect(
                    context,
                    connectOptions,
                    this
                )
            }
        }
    }

    override fun onRinging(call: Call) {
        // left empty intentionally
    }

    private companion object {
        const val CALL_ID = "callId"
    }
}

/*
 * Sealed hierarchy of events that the Twilio services emit to subscribers. Error-bearing events
 * implement TwilioError, which holds an optional code and explanation and turns them into a
 * BusinessLogicError. Disconnected is open, so DisconnectedWithError is also a Disconnected, while
 * the video participant, network quality and speaker events carry only plain payloads.
 */
package com.raltania.caller.data.twilio

import com.raltania.core.domain.errors.BusinessLogicError
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.Participant
import com.twilio.voice.Call
import com.twilio.voice.CancelledCallInvite

sealed class TwilioServiceEvent {
    interface TwilioError {
        /**
         * Either value may be null, and both may be null together.
         */
        val errorCode: Int?
        val errorExplanation: String?

        val hasErrorDetails: Boolean
            get() = errorExplanation != null || errorCode != null

        /**
         * If errorCode equals ROOM_COMPLETED, the result is null. Otherwise a code takes priority
         * over the explanation: code 400 gives "Error code: 400" even when an explanation exists.
         * With no code, an explanation of "Busy" gives "Busy". With no code and an empty or null
         * explanation, the message is "Unknown Twilio error".
         */
        fun toBusinessLogicError(): BusinessLogicError? {
            return when (errorCode) {
                ROOM_COMPLETED -> null
                else -> {
                    val message = when {
                        hasErrorDetails -> when {
                            errorCode != null -> "Error code: $errorCode"
                            else ->
                                errorExplanation
                                    .takeIf { !it.isNullOrEmpty() }
                                    ?: "Unknown Twilio error"
                        }
                        else -> "Unknown Twilio error"
                    }
                    // The message is used both as the error's message and as the only item in its
                    // list, and the first argument is null.
                    BusinessLogicError(null, message, listOf(message))
                }
            }
        }

        companion object {
            const val ROOM_COMPLETED = 53118
        }
    }

    class CancelledCallInvited(
        val cancelledCallInvite: CancelledCallInvite,
        override val errorCode: Int?,
        override val errorExplanation: String?,
    ) : TwilioServiceEvent(), TwilioError

    object ConnectSuccess : TwilioServiceEvent()
    class ConnectFailure(
        override val errorCode: Int?,
        override val errorExplanation: String?,
    ) : TwilioServiceEvent(), TwilioError

    /**
     * Open so that DisconnectedWithError can extend it, which lets an error-free disconnect and an
     * error disconnect share one type check.
     */
    open class Disconnected : TwilioServiceEvent()

    class DisconnectedWithError(
        override val errorCode: Int?,
        override val errorExplanation: String?,
    ) : Disconnected(), TwilioError

    class VideoParticipantConnected(
        val participant: Participant,
    ) : TwilioServiceEvent()

    class VideoParticipantDisconnected(
        val remoteParticipantId: String,
    ) : TwilioServiceEvent()

    class VideoParticipantAudioTrackChanged(
        val isEnabled: Boolean,
        val remoteParticipantId: String,
    ) : TwilioServiceEvent()

    class VideoParticipantVideoTrackChanged(
        val isEnabled: Boolean,
        val participantId: String,
    ) : TwilioServiceEvent()

    class VideoParticipantVideoTrackSubscribed(
        val isSubscribed: Boolean,
        val participantId: String,
    ) : TwilioServiceEvent()

    class NetworkQualityLevelChanged(
        val sid: String,
        val networkQualityLevel: NetworkQualityLevel,
    ) : TwilioServiceEvent()

    class DominantSpeakerChanged(
        val sid: String?,
    ) : TwilioServiceEvent()

    class CallQualityWarningChanged(
        val currentWarnings: Set<Call.CallQualityWarning>,
    ) : TwilioServiceEvent()
}

// Stand-in for Twilio Video's Room: rooms live in this process, keyed by name. Joining a room whose
// name others hold makes each side see the other's local participant as a remote participant;
// listeners are called back on the main thread, as the service does on the connecting thread.
package com.twilio.video

import android.os.Handler
import android.os.Looper

class Room internal constructor(val name: String, accessToken: String, internal val listener: Listener) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    var state = State.CONNECTING
        private set
    private val local = LocalParticipant("PA" + nextSid++, accessToken, this)
    private val remotes = mutableListOf<RemoteParticipant>()

    val localParticipant: LocalParticipant?
        get() = local.takeIf { state == State.CONNECTED }
    val remoteParticipants: List<RemoteParticipant>
        get() = remotes.toList()
    /** No audio levels are measured here, so no one is ever the dominant speaker. */
    val dominantSpeaker: RemoteParticipant? = null

    internal fun connect() = main.post {
        if (state != State.CONNECTING) return@post
        val others = rooms.getOrPut(name) { mutableListOf() }
        others.forEach { other ->
            remotes.add(RemoteParticipant(other.local))
            val joined = RemoteParticipant(local)
            other.remotes.add(joined)
            other.listener.onParticipantConnected(other, joined)
        }
        others.add(this)
        state = State.CONNECTED
        listener.onConnected(this)
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        val wasConnected = state == State.CONNECTED
        state = State.DISCONNECTED
        main.post {
            if (wasConnected) {
                rooms[name]?.let { others ->
                    others.remove(this)
                    if (others.isEmpty()) rooms.remove(name)
                    others.forEach { other -> other.removeRemote(local.sid) }
                }
                remotes.forEach { it.state = Participant.State.DISCONNECTED }
            }
            listener.onDisconnected(this, null)
        }
    }

    private fun removeRemote(sid: String) {
        val left = remotes.find { it.sid == sid } ?: return
        remotes.remove(left)
        left.state = Participant.State.DISCONNECTED
        listener.onParticipantDisconnected(this, left)
    }

    /** The remote copies of [participant] in the other rooms of this name. */
    internal fun remoteCopiesOf(participant: LocalParticipant): List<RemoteParticipant> =
        rooms[name].orEmpty().filter { it !== this }.mapNotNull { other -> other.remotes.find { it.sid == participant.sid } }

    interface Listener {
        fun onConnected(room: Room)
        fun onConnectFailure(room: Room, twilioException: TwilioException)
        fun onReconnecting(room: Room, twilioException: TwilioException)
        fun onReconnected(room: Room)
        fun onDisconnected(room: Room, twilioException: TwilioException?)
        fun onParticipantConnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onParticipantDisconnected(room: Room, remoteParticipant: RemoteParticipant)
        fun onRecordingStarted(room: Room)
        fun onRecordingStopped(room: Room)
        fun onDominantSpeakerChanged(room: Room, remoteParticipant: RemoteParticipant?)
    }

    internal companion object {
        val main = Handler(Looper.getMainLooper())
        val rooms = mutableMapOf<String, MutableList<Room>>()
        var nextSid = 1
    }
}

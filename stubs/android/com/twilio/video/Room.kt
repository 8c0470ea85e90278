// Stand-in for Twilio Video's Room: rooms live on the stub server (stubs/server, Rooms.java), keyed by
// name, at the address that the access token names. Joining, publishing and leaving are plain HTTP
// requests made in order on a background thread, which also polls the room: another phone's participant
// shows up as a remote participant with its tracks, and its changes and leaving reach the listener.
// Listeners are called back on the looper of the thread that connected, as the service does.
package com.twilio.video

import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class Room internal constructor(val name: String, accessToken: String, private val listener: Listener) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED }

    var state = State.CONNECTING
        private set
    private val address = accessToken.trimEnd('/') + "/rooms/" + URLEncoder.encode(name, "UTF-8")
    private val callbacks = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    private val link = Executors.newSingleThreadScheduledExecutor { Thread(it, "twilio-video-room").apply { isDaemon = true } }
    private var local: LocalParticipant? = null
    private val remotes = linkedMapOf<String, RemoteParticipant>()

    val localParticipant: LocalParticipant?
        get() = local.takeIf { state == State.CONNECTED }
    val remoteParticipants: List<RemoteParticipant>
        get() = remotes.values.toList()
    /** No audio levels are measured here, so no one is ever the dominant speaker. */
    val dominantSpeaker: RemoteParticipant? = null

    internal fun connect() = send {
        val joined = try {
            request("POST", "", null)
        } catch (e: IOException) {
            callbacks.post {
                state = State.DISCONNECTED
                listener.onConnectFailure(this, TwilioException(SIGNALING_CONNECTION_ERROR, e.message))
            }
            link.shutdown()
            return@send
        }
        callbacks.post {
            if (state != State.CONNECTING) return@post
            local = LocalParticipant(joined.getString("sid"), joined.getString("identity"), this)
            update(joined)
            state = State.CONNECTED
            listener.onConnected(this)
        }
        link.scheduleWithFixedDelay(::poll, POLL_MILLIS, POLL_MILLIS, TimeUnit.MILLISECONDS)
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        send { runCatching { request("DELETE", "", null) } }
        link.shutdown()
        callbacks.post {
            remotes.values.forEach { it.state = Participant.State.DISCONNECTED }
            listener.onDisconnected(this, null)
        }
    }

    internal fun putTrack(track: LocalTrackState) {
        val body = JSONObject().put("kind", track.kind).put("enabled", track.enabled)
        send { runCatching { request("POST", "/tracks/" + track.name, body) } }
    }

    internal fun removeTrack(track: LocalTrackState) = send { runCatching { request("DELETE", "/tracks/" + track.name, null) } }

    private fun poll() {
        val room = runCatching { request("GET", "", null) }.getOrNull() ?: return
        callbacks.post { if (state == State.CONNECTED) update(room) }
    }

    /** Brings the remote participants to the server's [room], telling the listener of those who came or left. */
    private fun update(room: JSONObject) {
        val participants = room.getJSONArray("participants")
        val present = (0 until participants.length()).map { participants.getJSONObject(it) }.filter { it.getString("sid") != local?.sid }
        present.forEach { participant ->
            val sid = participant.getString("sid")
            val remote = remotes[sid] ?: RemoteParticipant(sid, participant.getString("identity")).also {
                remotes[sid] = it
                if (state == State.CONNECTED) listener.onParticipantConnected(this, it)
            }
            remote.update(participant.getJSONArray("tracks"))
        }
        val left = remotes.keys - present.map { it.getString("sid") }.toSet()
        left.forEach { sid ->
            val remote = remotes.remove(sid)!!
            remote.state = Participant.State.DISCONNECTED
            listener.onParticipantDisconnected(this, remote)
        }
    }

    private fun send(work: () -> Unit) {
        if (!link.isShutdown) link.execute(work)
    }

    private fun request(method: String, path: String, body: JSONObject?): JSONObject {
        val http = URL(address + path).openConnection() as HttpURLConnection
        http.requestMethod = method
        http.connectTimeout = TIMEOUT_MILLIS
        http.readTimeout = TIMEOUT_MILLIS
        if (body != null) {
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json")
            http.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        if (http.responseCode !in 200..299) throw IOException("$method $path: HTTP ${http.responseCode}")
        val text = http.inputStream.use { it.readBytes().decodeToString() }
        return if (text.isBlank()) JSONObject() else JSONObject(text)
    }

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

    private companion object {
        const val POLL_MILLIS = 300L
        const val TIMEOUT_MILLIS = 10_000
        /** Twilio's code for a room that cannot be reached. */
        const val SIGNALING_CONNECTION_ERROR = 53000
    }
}

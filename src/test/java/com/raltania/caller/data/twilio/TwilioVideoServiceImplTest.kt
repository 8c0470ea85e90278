/*
 * Joins two TwilioVideoServiceImpl instances to one Twilio room, using tokens minted by the server
 * at STUB_ENDPOINT. It follows the events the client side records as the other side joins,
 * publishes, turns its video off and leaves. Each service's events go into a plain list that
 * runUntil polls, so the assertions read events in the order they arrived.
 */
package com.raltania.caller.data.twilio

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.raltania.STUB_ENDPOINT
import com.raltania.runUntil
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TwilioVideoServiceImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fresh room name for each test instance keeps a run from meeting participants left in an
     * earlier room.
     */
    private val room = "room-" + System.nanoTime()

    /** A token that the stub server mints for [identity] in the room, as it does for a call. */
    private fun token(identity: String): String {
        // Setting doOutput makes HttpURLConnection send a POST; the body names the identity and
        // room, and the token field of the reply is what startCall needs.
        val http = URL(STUB_ENDPOINT + "stub/video-token").openConnection() as HttpURLConnection
        http.doOutput = true
        http.outputStream.use { it.write(JSONObject().put("identity", identity).put("room", room).toString().toByteArray()) }
        return JSONObject(http.inputStream.use { it.readBytes().decodeToString() }).getString("token")
    }

    private fun joined(identity: String): Pair<TwilioVideoServiceImpl, MutableList<TwilioServiceEvent>> {
        val service = TwilioVideoServiceImpl(context)
        val events = mutableListOf<TwilioServiceEvent>()
        // Subscribing before setup and startCall ensures the first events are not missed; the
        // helper returns once ConnectSuccess has arrived.
        service.twilioServiceEventObservable.subscribe { events.add(it) }
        service.setup().blockingAwait()
        service.startCall(token(identity), room)
        runUntil { events.any { it is TwilioServiceEvent.ConnectSuccess } }
        return service to events
    }

    @Test
    fun roomConnectsAndTheOtherSideJoinsPublishesAndLeaves() {
        val (client, clientEvents) = joined("client-device")
        assertTrue(clientEvents[0] is TwilioServiceEvent.ConnectSuccess)
        assertTrue((clientEvents[1] as TwilioServiceEvent.VideoParticipantConnected).participant is LocalParticipant)

        val (interpreter, interpreterEvents) = joined("interpreter-device")
        // The result of runUntil is asserted, so a remote participant that never shows up fails
        // here rather than at the cast below.
        assertTrue(runUntil { (clientEvents.last() as? TwilioServiceEvent.VideoParticipantConnected)?.participant is RemoteParticipant })
        val remote = (clientEvents.last() as TwilioServiceEvent.VideoParticipantConnected).participant as RemoteParticipant
        assertEquals("interpreter-device", remote.identity)
        assertEquals("client-device", (interpreterEvents.last() as TwilioServiceEvent.VideoParticipantConnected).participant.identity)

        interpreter.publishTracks()
        assertTrue(runUntil { clientEvents.any { it is TwilioServiceEvent.VideoParticipantVideoTrackSubscribed && it.isSubscribed } })
        interpreter.toggleVideo().blockingGet()
        assertTrue(runUntil { clientEvents.any { it is TwilioServiceEvent.VideoParticipantVideoTrackChanged && !it.isEnabled } })

        interpreter.endCall().subscribe()
        assertTrue(runUntil { clientEvents.last() is TwilioServiceEvent.VideoParticipantDisconnected })
        // The client identifies the participant who left by the remote sid, while the leaving
        // side's own last event is Disconnected.
        assertEquals(remote.sid, (clientEvents.last() as TwilioServiceEvent.VideoParticipantDisconnected).remoteParticipantId)
        assertTrue(interpreterEvents.last() is TwilioServiceEvent.Disconnected)
        client.endCall().subscribe()
        // Idling the main looper runs any work that the client's endCall posted there before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

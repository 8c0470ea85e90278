package com.raltania.caller.data.twilio

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TwilioVideoServiceImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun joined(identity: String): Pair<TwilioVideoServiceImpl, MutableList<TwilioServiceEvent>> {
        val service = TwilioVideoServiceImpl(context)
        val events = mutableListOf<TwilioServiceEvent>()
        service.twilioServiceEventObservable.subscribe { events.add(it) }
        service.setup().blockingAwait()
        service.startCall(identity, "room-1")
        shadowOf(Looper.getMainLooper()).idle()
        return service to events
    }

    @Test
    fun roomConnectsAndTheOtherSideJoinsPublishesAndLeaves() {
        val (client, clientEvents) = joined("client-device")
        assertTrue(clientEvents[0] is TwilioServiceEvent.ConnectSuccess)
        assertTrue((clientEvents[1] as TwilioServiceEvent.VideoParticipantConnected).participant is LocalParticipant)

        val (interpreter, interpreterEvents) = joined("interpreter-device")
        val remote = (clientEvents.last() as TwilioServiceEvent.VideoParticipantConnected).participant as RemoteParticipant
        assertEquals("interpreter-device", remote.identity)
        assertEquals("client-device", (interpreterEvents.last() as TwilioServiceEvent.VideoParticipantConnected).participant.identity)

        interpreter.publishTracks()
        assertTrue(clientEvents.any { it is TwilioServiceEvent.VideoParticipantVideoTrackSubscribed && it.isSubscribed })
        interpreter.toggleVideo().blockingGet()
        assertTrue(clientEvents.any { it is TwilioServiceEvent.VideoParticipantVideoTrackChanged && !it.isEnabled })

        interpreter.endCall().subscribe()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(remote.sid, (clientEvents.last() as TwilioServiceEvent.VideoParticipantDisconnected).remoteParticipantId)
        assertTrue(interpreterEvents.last() is TwilioServiceEvent.Disconnected)
        client.endCall().subscribe()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

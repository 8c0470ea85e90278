/*
 * Checks how a Twilio service event becomes a business-logic error message: a room that ended
 * normally gives no error, a code wins over the explanation, and a null or empty explanation falls
 * back to a fixed text.
 */
package com.raltania.caller.data.twilio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TwilioServiceEventTest {

    private fun message(code: Int?, explanation: String?) =
        TwilioServiceEvent.ConnectFailure(code, explanation).toBusinessLogicError()?.errorMessage

    @Test
    fun errorTextPrefersTheCodeAndDropsACompletedRoom() {
        assertNull(TwilioServiceEvent.DisconnectedWithError(TwilioServiceEvent.TwilioError.ROOM_COMPLETED, "done").toBusinessLogicError())
        assertEquals("Error code: 20101", message(20101, "Invalid token"))
        assertEquals("Invalid token", message(null, "Invalid token"))
        assertEquals("Unknown Twilio error", message(null, ""))
        assertEquals("Unknown Twilio error", message(null, null))
    }
}

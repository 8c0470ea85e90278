/*
 * Checks the status rules of ThirdPartyDial and how AudioParticipantInfo presents a dial row.
 * Status ids map to enum values, and null or unknown ids fall to NONE. The request, confirmation
 * and removal checks each combine the status with the dial's flags.
 */
package com.raltania.caller.domain.dto

import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ThirdPartyDialTest {

    /**
     * The date lies 10.5 seconds back and 30 follows it; from these the test below expects a
     * duration of 40, which is 30 plus the 10 whole seconds since that date.
     */
    private fun dial(status: ThirdPartyDialStatus, isActive: Boolean = true, isAnonymous: Boolean = false, wasRemoved: Boolean = false) =
        ThirdPartyDial(1, "PA1", isActive, isAnonymous, false, false, "Bob", null, 9, status, Date(Date().time - 10_500), 30, wasRemoved)

    @Test
    fun statusDecidesRequestRemovalAndConfirmation() {
        assertEquals(ThirdPartyDialStatus.CONNECTED, ThirdPartyDialStatus.getThirdPartyDialStatus(4))
        assertEquals(ThirdPartyDialStatus.NONE, ThirdPartyDialStatus.getThirdPartyDialStatus(null))
        assertEquals(ThirdPartyDialStatus.NONE, ThirdPartyDialStatus.getThirdPartyDialStatus(42))
        assertTrue(dial(ThirdPartyDialStatus.REQUESTED).isRequested())
        // A request counts only while the dial is active.
        assertFalse(dial(ThirdPartyDialStatus.REQUESTED, isActive = false).isRequested())
        // A confirmation needs an anonymous dial that is still REQUESTED; the same flag on a
        // connected dial does not make one.
        assertTrue(dial(ThirdPartyDialStatus.REQUESTED, isAnonymous = true).isConfirmation())
        assertFalse(dial(ThirdPartyDialStatus.CONNECTED, isAnonymous = true).isConfirmation())
        // Removal by a moderator needs an inactive dial that is either REMOVED or COMPLETED with
        // wasRemoved set; an active REMOVED dial does not count.
        assertTrue(dial(ThirdPartyDialStatus.REMOVED, isActive = false).isRemovedByModerator())
        assertTrue(dial(ThirdPartyDialStatus.COMPLETED, isActive = false, wasRemoved = true).isRemovedByModerator())
        assertFalse(dial(ThirdPartyDialStatus.REMOVED).isRemovedByModerator())
    }

    @Test
    fun audioRowShowsDurationAndMuteOnlyWhenConnected() {
        val formatter = DateDurationFormatterImpl(ApplicationProvider.getApplicationContext(), Locale.US)
        val connected = AudioParticipantInfo.createByThirdPartyDial(formatter, dial(ThirdPartyDialStatus.CONNECTED))
        assertEquals(40L, connected.duration)
        assertTrue(connected.durationVisible && connected.muteActionEnabled && !connected.connectionStatusVisible)
        val calling = AudioParticipantInfo.createByThirdPartyDial(formatter, dial(ThirdPartyDialStatus.CALLING))
        assertTrue(calling.connectionStatusVisible && !calling.durationVisible && !calling.muteActionEnabled)
        // Only the duration and its text differ, so this is a duration-only update; changing
        // audioEnabled as well makes it a full one.
        assertTrue(calling.isDurationOnlyUpdate(calling.copy(duration = 41, durationString = "0:41")))
        assertFalse(calling.isDurationOnlyUpdate(calling.copy(duration = 41, durationString = "0:41", audioEnabled = false)))
    }
}

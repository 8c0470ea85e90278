/*
 * Checks the only-update tests of VideoParticipantInfo, each true only when its one field differs
 * and every other field matches, and which participant actions are enabled.
 */
package com.raltania.caller.presentation.dto

import com.twilio.video.NetworkQualityLevel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoParticipantInfoTest {

    private val info = VideoParticipantInfo(
        "PA1", true, null, "Bob", false, "Interpreter", true, null,
        NetworkQualityLevel.NETWORK_QUALITY_LEVEL_FIVE, false, null
    )

    @Test
    fun eachOnlyUpdateNeedsThatFieldAloneToChange() {
        assertTrue(info.isAudioOnlyUpdate(info.copy(audioEnabled = false)))
        assertFalse(info.isAudioOnlyUpdate(info.copy(audioEnabled = false, videoEnabled = false)))
        assertTrue(info.isVideoOnlyUpdate(info.copy(videoEnabled = false)))
        assertTrue(info.isPinOnlyUpdate(info.copy(pinEnabled = true)))
        assertFalse(info.isPinOnlyUpdate(info.copy(pinEnabled = true, name = "Ann")))
        assertTrue(info.isNetworkQualityLevelOnlyUpdate(info.copy(networkQualityLevel = NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE)))
        assertTrue(info.isDominantSpeakerOnlyUpdate(info.copy(dominantSpeaker = true)))
        // An unchanged copy does not count as a dominant-speaker update.
        assertFalse(info.isDominantSpeakerOnlyUpdate(info))
        assertFalse(info.muteActionIsEnabled)
        // Setting a third-party participant id is enough to enable the remove action.
        assertTrue(info.copy(thirdPartyParticipantId = 9).removeActionIsEnabled)
    }
}

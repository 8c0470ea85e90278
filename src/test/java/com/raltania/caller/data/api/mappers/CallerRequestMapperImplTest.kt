/*
 * Checks how CallerRequestMapperImpl shapes a call request from a CallSetupDto, where three kinds
 * of call take precedence in a fixed order: a redial beats a scheduled call, which beats a new
 * call. Each mapped request is turned into a Gson JSON tree, so a test can check both the values
 * sent and which keys were left out. Only a new call carries the language, service and video
 * fields; the other two send a narrower set.
 */
package com.raltania.caller.data.api.mappers

import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.custom.CustomFieldIdValue
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CallerRequestMapperImplTest {

    private val gson = Gson()
    private val mapper = CallerRequestMapperImpl(DateDurationFormatterImpl(ApplicationProvider.getApplicationContext(), Locale.US), gson)

    /**
     * Gson leaves null fields out of the tree by default, so has() on the result tells whether the
     * mapper set a field at all, not just what its value is.
     */
    private fun json(callSetupDto: CallSetupDto) = gson.toJsonTree(mapper.mapCallRequest(callSetupDto)).asJsonObject

    @Test
    fun redialSendsOnlyTheAccountAndFieldValues() {
        val redial = RedialInfo(4, CommunicationType.VIDEO, listOf(CustomFieldIdValue(1, "x")), null, "English", "Spanish", "Medical", null, null)
        val request: JsonObject = json(redial.toCallSetupDto())
        assertTrue(request["isRedial"].asBoolean)
        assertEquals(4L, request["clientCompanyAccountId"].asLong)
        assertEquals(1L, request["fieldData"].asJsonArray[0].asJsonObject["fieldId"].asLong)
        // The RedialInfo holds a communication type and languages, yet none of them may appear in
        // a redial request.
        assertFalse(request.has("isVideo") || request.has("languageFromId"))
    }

    @Test
    fun scheduledWinsOverANewCallAndRedialOverBoth() {
        // A scheduled call is given a video flag and a source language here, and the mapper must
        // drop both.
        val scheduled = json(CallSetupDto(CallType.OUTGOING_VIDEO_CALL, 4, isRedial = false, isScheduled = true, isVideo = true, languageFromId = 1))
        assertTrue(scheduled["isScheduled"].asBoolean)
        assertFalse(scheduled.has("isVideo") || scheduled.has("languageFromId"))
        // With both flags set the request is a redial, and isScheduled is left out rather than
        // sent as true.
        val both = json(CallSetupDto(CallType.OUTGOING_VIDEO_CALL, 4, isRedial = true, isScheduled = true))
        assertTrue(both["isRedial"].asBoolean)
        assertFalse(both.has("isScheduled"))
        val newCall = json(CallSetupDto(CallType.OUTGOING_AUDIO_CALL, 4, isRedial = false, isScheduled = false, isVideo = false, languageFromId = 1, languageToId = 2, serviceTypeId = 3))
        assertEquals(2L, newCall["languageToId"].asLong)
        // A new call still sends isScheduled as false, so an absent key and a false value are
        // different outcomes here.
        assertFalse(newCall["isScheduled"].asBoolean)
    }
}

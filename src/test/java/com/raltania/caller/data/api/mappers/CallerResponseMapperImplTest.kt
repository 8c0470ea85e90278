/*
 * Checks CallerResponseMapperImpl, built over a Robolectric context with the core response mapper,
 * a US-locale date formatter, Gson and a resource provider. Dial entities are parsed from JSON
 * text, so a test can drop one key and see the mapper reject the entity. Chat messages arrive as
 * raw JSON strings and are resolved against the interpreter and the list of mapped dials to name
 * their sender. The join-email and redial tests cover the fallback text for a missing response and
 * the lookup of a service name by id.
 */
package com.raltania.caller.data.api.mappers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.R
import com.raltania.caller.data.api.dto.entities.RedialInfoEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyDialEntity
import com.raltania.caller.data.api.dto.responses.CallJoinEmailResponse
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.ThirdPartyDialStatus
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CallerResponseMapperImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val gson = Gson()
    private val dateDurationFormatter = DateDurationFormatterImpl(context, Locale.US)
    private val mapper = CallerResponseMapperImpl(
        CoreResponseMapperImpl(dateDurationFormatter), dateDurationFormatter, gson, ResourceProviderImpl(context)
    )
    private val interpreter = ParticipantInfo(null, "device", "Ann", "Ann Lee", null, "Lee", null, "Ann L.", null, 7)

    /**
     * Builds a complete dial entity in the server's key casing; extra is placed before the closing
     * brace, so it must begin with a comma.
     */
    private fun dialJson(extra: String = "") =
        """{"CallId":5,"Identity":"PA1","IsActive":true,"IsAnonymous":false,"IsLimitReached":false,"IsMuted":true,
           "Name":"Bob","ParticipantId":9,"StatusId":4,"TimePassed":30,"WasRemoved":false$extra}"""

    @Test
    fun thirdPartyDialNeedsEveryRequiredField() {
        val dial = mapper.mapThirdPartyDial(gson.fromJson(dialJson(), ThirdPartyDialEntity::class.java))!!
        // StatusId 4 in the JSON is what maps to CONNECTED.
        assertEquals(ThirdPartyDialStatus.CONNECTED, dial.thirdPartyDialStatus)
        assertEquals(9L, dial.participantId)
        assertTrue(dial.isMuted)
        assertNull(mapper.mapThirdPartyDial(null))
        // The removed text includes its trailing comma so the JSON stays valid; a missing IsActive
        // must fail with IllegalArgumentException, while a missing Identity below only has to fail
        // in some way.
        val incomplete = gson.fromJson(dialJson().replace("\"IsActive\":true,", ""), ThirdPartyDialEntity::class.java)
        assertTrue(runCatching { mapper.mapThirdPartyDial(incomplete) }.exceptionOrNull() is IllegalArgumentException)
        val noIdentity = gson.fromJson(dialJson().replace("\"Identity\":\"PA1\",", ""), ThirdPartyDialEntity::class.java)
        assertTrue(runCatching { mapper.mapThirdPartyDial(noIdentity) }.isFailure)
    }

    @Test
    fun chatMessageNamesTheSenderAndRejectsInvalidMessages() {
        val dial = mapper.mapThirdPartyDial(gson.fromJson(dialJson(), ThirdPartyDialEntity::class.java))!!
        // A message with a user object is attributed to the interpreter passed in, takes that
        // participant's eighth argument as the sender name, and is not marked as from me.
        val fromUser = mapper.mapCallChatMessage(
            """{"sentTime":"2024-01-02T10:00:00","text":"hi","user":{"id":3}}""", interpreter, listOf(dial)
        )!!
        assertEquals("Ann L.", fromUser.senderName)
        assertFalse(fromUser.isFromMe)
        // Here thirdPartyParticipantId 9 matches the dial's ParticipantId, so the sender name
        // comes from the dial's Name.
        val fromDial = mapper.mapCallChatMessage(
            """{"sentTime":"2024-01-02T10:00:00","text":"yo","thirdPartyParticipantId":9}""", interpreter, listOf(dial)
        )!!
        assertEquals("Bob", fromDial.senderName)
        // Each of these returns null rather than throwing: empty text, no sentTime, and no sender
        // of either kind.
        assertNull(mapper.mapCallChatMessage("""{"sentTime":"2024-01-02T10:00:00","text":"","user":{"id":3}}""", interpreter, emptyList()))
        assertNull(mapper.mapCallChatMessage("""{"text":"no time","user":{"id":3}}""", interpreter, emptyList()))
        assertNull(mapper.mapCallChatMessage("""{"sentTime":"2024-01-02T10:00:00","text":"nobody"}""", interpreter, emptyList()))
    }

    @Test
    fun joinEmailResultPrefersTheServerMessage() {
        val sent = mapper.mapCallJoinEmailResponse(CallJoinEmailResponse(true, "Queued"))
        assertTrue(sent.success)
        assertEquals("Queued", sent.message)
        val failed = mapper.mapCallJoinEmailResponse(null)
        assertFalse(failed.success)
        assertEquals(context.getString(R.string.caller_call_join_email_failed), failed.message)
    }

    @Test
    fun redialInfoTakesTheServiceNameAndFallsBackToTheAccount() {
        val entity = RedialInfoEntity(languageFrom = "English", languageTo = "Spanish", serviceTypeId = 2)
        // serviceTypeId 2 selects the ServiceType with id 2, whose third value becomes the service
        // name; 11 passes straight through as the account id.
        val redialInfo = mapper.mapRedialInfo(entity, 11, listOf(ServiceType(1, "a", "Legal"), ServiceType(2, "b", "Medical")))
        assertEquals("Medical", redialInfo.serviceType)
        assertEquals(11L, redialInfo.clientCompanyAccountId)
        assertTrue(runCatching { mapper.mapRedialInfo(RedialInfoEntity(languageFrom = "English"), 11, emptyList()) }.isFailure)
    }
}

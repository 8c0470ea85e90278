/*
 * Checks how ScheduledCallsResponseMapperImpl turns today's scheduled-call JSON into the texts and
 * button flags of NextScheduledCallInfo. The map helper parses one fixed JSON through Gson with
 * the app's DateDeserializer. Only canJoin, isJoined and the interlocutor's isJoined vary between
 * calls. It then runs the mapper with a fake ProfileStorage that reports the chosen profile type.
 * Each test compares the derived strings and visibility or enabled flags for one role in one call
 * state.
 */
package com.raltania.appointments

import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.data.api.dto.entities.TodayScheduledCallDataEntity
import com.raltania.appointments.data.api.mappers.ScheduledCallsResponseMapperImpl
import com.raltania.appointments.domain.dto.NextScheduledCallInfo
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScheduledCallsResponseMapperImplTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val formatter = DateDurationFormatterImpl(context, Locale.US)
    /**
     * Registers DateDeserializer for Date, so the JSON date field parses through the same
     * formatter that the mapper is given.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(formatter)).create()

    private fun map(profileType: ProfileType, canJoin: Boolean, isJoined: Boolean, hostJoined: Boolean): NextScheduledCallInfo {
        // Filled by String.format with an id and an English name for langFrom and langTo before it
        // is embedded in the outer JSON.
        val language = """{"id":%d,"code":"c","enabled":true,"englishName":"%s","localizedName":"l","name":"n","nativeName":"n"}"""
        val entity = gson.fromJson(
            """{"nextScheduledCallInfo":{"appointmentId":5,"accountUniqueId":1005,"appointmentStateId":5,"canJoin":$canJoin,
              "isJoined":$isJoined,"isCallPerformed":false,"clientCompanyId":2,"companyAccountId":3,"date":"2024-03-01T10:00:00.000Z",
              "duration":"PT1H","isopi":false,"serviceType":{"id":1,"code":"m","name":"Medical"},
              "langFrom":${language.format(1, "English")},"langTo":${language.format(2, "Spanish")},
              "interlocutor":{"interlocutorId":9,"isJoined":$hostJoined,"requiredName":"Dr Lee"}}}""",
            TodayScheduledCallDataEntity::class.java
        )
        // getProfileType answers with the profile type under test; any other call on this fake
        // returns null.
        val profileStorage = Fake(ProfileStorage::class.java, mapOf("getProfileType" to { _ -> profileType })).instance
        return ScheduledCallsResponseMapperImpl(
            CoreResponseMapperImpl(formatter), formatter, Locale.US, profileStorage, ResourceProviderImpl(context)
        ).mapTodayScheduledCallDataResponse(entity).nextScheduledCallInfo!!
    }

    @Test
    fun interpreterWhoJoinedWaitsForTheHostBeforeBeginningTheCall() {
        val info = map(ProfileType.INTERPRETER, canJoin = true, isJoined = true, hostJoined = false)

        assertEquals("Appointment #1005", info.accountUniqueIdText)
        // Built from the serviceType name Medical and the English names of langFrom and langTo.
        assertEquals("VRI, Medical, English to Spanish interpreter", info.descriptionText)
        assertEquals("Waiting for the host to join", info.infoText)
        // In order: join visible, leave visible, begin visible, begin enabled. A joined
        // interpreter sees Leave and a disabled Begin while the host is absent.
        assertEquals(listOf(false, true, true, false), listOf(info.joinButtonIsVisible, info.leaveButtonIsVisible, info.beginCallButtonIsVisible, info.beginCallButtonIsEnabled))
        // Only the host's isJoined changes here, and that alone enables Begin.
        assertEquals(true, map(ProfileType.INTERPRETER, canJoin = true, isJoined = true, hostJoined = true).beginCallButtonIsEnabled)
    }

    @Test
    fun callThatCannotBeJoinedYetSaysWhenItCan() {
        val info = map(ProfileType.CLIENT, canJoin = false, isJoined = false, hostJoined = false)

        assertEquals("The appointment can be joined up to 7 minutes before its start time", info.infoText)
        // Join stays visible but is disabled while canJoin is false.
        assertEquals(listOf(true, false, false), listOf(info.joinButtonIsVisible, info.joinButtonIsEnabled, info.leaveButtonIsVisible))
        // A joined client gets no info text even though the host has not joined, unlike the joined
        // interpreter above.
        assertEquals("", map(ProfileType.CLIENT, canJoin = true, isJoined = true, hostJoined = false).infoText)
    }

}

/*
 * Checks AppointmentsResponseMapperImpl on JSON parsed by a Gson whose Date adapter is the app's
 * DateDeserializer. A page keeps only complete appointments and builds their description and date
 * text. Appointment info resolves a language id against a given list, maps privacy ids to domain
 * values, and marks custom fields as hidden.
 */
package com.raltania.appointments

import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.data.api.dto.entities.AppointmentEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentInfoEntity
import com.raltania.appointments.data.api.mappers.AppointmentsResponseMapperImpl
import com.raltania.appointments.domain.dto.AppointmentPrivacyProperty
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.domain.dto.Language
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppointmentsResponseMapperImplTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val formatter = DateDurationFormatterImpl(context, Locale.US)
    /**
     * DateDeserializer parses the startTime and endTime strings with the same formatter the mapper
     * uses.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(formatter)).create()
    private val mapper = AppointmentsResponseMapperImpl(CoreResponseMapperImpl(formatter), formatter, ResourceProviderImpl(context))

    @Test
    fun pageDropsIncompleteAppointmentsAndDescribesTheRest() {
        // Three items: a complete one, one lacking the company and requestor fields, and a null
        // entry.
        val page = gson.fromJson<PagingListResponse<AppointmentEntity>>(
            """{"pageIndex":1,"pageSize":20,"totalItems":3,"totalPages":1,"items":[
              {"id":5,"accountUniqueId":1005,"appointmentStateId":5,"company":"Acme","duration":"PT1H",
               "startTime":"2024-03-01T10:00:00.000Z","translationTypeId":2,"requestorCompanyName":"Clinic","requestor":"Ann"},
              {"id":6,"accountUniqueId":1006,"appointmentStateId":5,"duration":"PT1H","startTime":"2024-03-01T10:00:00.000Z","translationTypeId":2},
              null]}""",
            object : TypeToken<PagingListResponse<AppointmentEntity>>() {}.type
        )

        val appointments = mapper.mapAppointmentsResponse(page).items

        // Only id 5 remains; item 6 and the null entry are dropped.
        assertEquals(listOf(5L), appointments.map { it.id })
        // translationTypeId 2 reads as "Video", followed by the requestor company and the
        // requestor joined with " - ".
        assertEquals("Video, Clinic - Ann", appointments[0].description)
        // The expected text comes from the same formatter with the one-hour "PT1H" duration, so no
        // formatted string is written out by hand.
        assertEquals(
            formatter.formatDateAndDuration(appointments[0].startDate, Duration.ofHours(1)),
            appointments[0].startDateAndDurationText
        )
    }

    @Test
    fun infoTakesDictionariesPrivacyAndHiddenCustomFields() {
        // Its id 3 matches languageFromId in the JSON; no languageTo id is given, so languageTo is
        // expected to map to null.
        val english = Language(3, "en", true, "English", "English", "English", "English")
        val entity = gson.fromJson(
            """{"id":5,"accountUniqueIdString":1005,"duration":"PT30M","startTime":"2024-03-01T10:00:00.000Z",
              "endTime":"2024-03-01T10:30:00.000Z","languageFromId":3,"hiddenPrivacyProperties":[21],"hiddenFieldIds":[7],
              "consumer":{"canContact":false},"details":{"subject":"Visit"},
              "customForm":{"fieldPolicyId":1,"fields":[{"fieldId":7,"label":"Room","value":"12"},{"fieldId":8,"label":"Floor"},{"fieldId":9}]}}""",
            AppointmentInfoEntity::class.java
        )

        val info = mapper.mapAppointmentInfo(entity, listOf(english), emptyList())

        assertEquals(english, info.languageFrom)
        assertEquals(null, info.languageTo)
        // canContact false is shown as "No".
        assertEquals("No", info.consumer?.canContactText)
        // Privacy property id 21 maps to SUBJECT.
        assertEquals(listOf(AppointmentPrivacyProperty.SUBJECT), info.hiddenPrivacyProperties)
        // Field 7 is listed in hiddenFieldIds, so it is hidden and 8 is not; field 9, which has
        // neither label nor value, is dropped.
        assertEquals(listOf(7L to true, 8L to false), info.customForm?.fields?.map { it.fieldId to it.isHidden })
    }
}

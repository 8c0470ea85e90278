/*
 * Checks what AppointmentsRequestMapperImpl builds: filters left null are omitted from the list
 * request JSON, cancel requests carry otherReason only in the case shown, and confirm-time dates
 * are written as UTC ISO strings.
 */
package com.raltania.appointments

import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.data.api.mappers.AppointmentsRequestMapperImpl
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppointmentsRequestMapperImplTest {

    private val gson = Gson()
    private val mapper = AppointmentsRequestMapperImpl(
        DateDurationFormatterImpl(ApplicationProvider.getApplicationContext(), Locale.US),
        gson
    )

    @Test
    fun listRequestLeavesOutFiltersThatAreNotSet() {
        // The two null arguments are absent from the JSON rather than written as null. Page 3 and
        // size 20 pass through, and the sort direction appears as its code.
        assertEquals(
            """{"appointmentStates":[5,7],"translationTypes":[2],"pageIndex":3,"pageSize":20,"sortDirection":${SortDirection.DESCENDING.code}}""",
            mapper.mapAppointmentsRequest(null, listOf(5, 7), null, listOf(2), 3, 20, SortDirection.DESCENDING)
        )
    }

    @Test
    fun cancelAndConfirmTimesRequestsCarryIdsAndApiDates() {
        // EMERGENCY serializes as 1, and with an empty text no otherReason key is written; with
        // OTHER (5) the text "Ill" is kept.
        assertEquals(
            """{"appointmentId":4,"reason":1}""",
            gson.toJson(mapper.mapAppointmentCancelRequest(4, AppointmentCancelReason.EMERGENCY, ""))
        )
        assertEquals(
            """{"appointmentId":4,"reason":5,"otherReason":"Ill"}""",
            gson.toJson(mapper.mapAppointmentCancelRequest(4, AppointmentCancelReason.OTHER, "Ill"))
        )
        // Date(0) and Date(3_600_000) are the epoch and one hour later, written in UTC with
        // milliseconds.
        assertEquals(
            """{"appointmentId":4,"endTime":"1970-01-01T01:00:00.000Z","startTime":"1970-01-01T00:00:00.000Z"}""",
            gson.toJson(mapper.mapConfirmAppointmentTimeRequest(4, Date(0), Date(3_600_000)))
        )
    }
}

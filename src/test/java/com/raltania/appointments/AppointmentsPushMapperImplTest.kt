package com.raltania.appointments

import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.data.push.mappers.AppointmentsPushMapperImpl
import com.raltania.core.data.providers.ResourceProviderImpl
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentsPushMapperImplTest {

    private val mapper = AppointmentsPushMapperImpl(Gson(), ResourceProviderImpl(ApplicationProvider.getApplicationContext()))

    @Test
    fun pushNeedsAnAppointmentIdAndFallsBackToTheAppointmentTitle() {
        val push = mapper.mapAppointmentPush(mapOf("alert" to "Times changed", "custom" to """{"a":{"appointmentId":5}}"""))

        assertEquals(Triple(5L, "Appointment", "Times changed"), push?.let { Triple(it.appointmentId, it.title, it.message) })
        assertEquals("Moved", mapper.mapAppointmentPush(mapOf("title" to "Moved", "custom" to """{"a":{"appointmentId":5}}"""))?.title)
        assertNull(mapper.mapAppointmentPush(mapOf("custom" to """{"a":{}}""")))
        assertNull(mapper.mapAppointmentPush(mapOf("custom" to "not json")))
    }
}

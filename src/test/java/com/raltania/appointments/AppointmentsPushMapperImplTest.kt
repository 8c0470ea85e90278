/*
 * Checks how AppointmentsPushMapperImpl reads a push payload whose "custom" entry is JSON with the
 * appointment id under "a". It also checks that AppointmentsPushListener turns each mapped push
 * into a notification that opens its own appointment. The mapper, resources and
 * NotificationManager are all real, run under Robolectric.
 */
package com.raltania.appointments

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.data.push.listeners.AppointmentsPushListener
import com.raltania.appointments.data.push.mappers.AppointmentsPushMapperImpl
import com.raltania.appointments.presentation.views.AppointmentDetailActivity
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.presentation.notifications.NotificationHandlerImpl
import com.raltania.push.domain.dto.PushType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppointmentsPushMapperImplTest {

    private val mapper = AppointmentsPushMapperImpl(Gson(), ResourceProviderImpl(ApplicationProvider.getApplicationContext()))

    @Test
    fun pushNeedsAnAppointmentIdAndFallsBackToTheAppointmentTitle() {
        // With only "alert" given, it becomes the message and the title falls back to
        // "Appointment"; id 5 is read from custom.a.appointmentId as a Long.
        val push = mapper.mapAppointmentPush(mapOf("alert" to "Times changed", "custom" to """{"a":{"appointmentId":5}}"""))

        assertEquals(Triple(5L, "Appointment", "Times changed"), push?.let { Triple(it.appointmentId, it.title, it.message) })
        // A "title" entry replaces the fallback title.
        assertEquals("Moved", mapper.mapAppointmentPush(mapOf("title" to "Moved", "custom" to """{"a":{"appointmentId":5}}"""))?.title)
        // A payload without appointmentId, or with custom that is not JSON, maps to null rather
        // than throwing.
        assertNull(mapper.mapAppointmentPush(mapOf("custom" to """{"a":{}}""")))
        assertNull(mapper.mapAppointmentPush(mapOf("custom" to "not json")))
    }

    @Test
    fun eachAppointmentNotificationOpensItsOwnAppointment() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        val listener = AppointmentsPushListener(
            context, mapper, NotificationHandlerImpl(context, notificationManager, ResourceProviderImpl(context))
        )
        // Two pushes with different ids and texts, so each notification must keep its own
        // appointment id.
        listener.onMessageReceived(mapOf("alert" to "first", "custom" to """{"a":{"appointmentId":5}}"""), PushType.APPOINTMENT)
        listener.onMessageReceived(mapOf("alert" to "second", "custom" to """{"a":{"appointmentId":6}}"""), PushType.APPOINTMENT)

        // Maps each posted notification's text to the appointment id in the last intent saved on
        // its content PendingIntent, with 0 if the extra is absent.
        val opened = shadowOf(notificationManager).allNotifications.associate { notification ->
            notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString() to
                shadowOf(notification.contentIntent).savedIntents.last().getLongExtra(AppointmentDetailActivity.EXTRA_APPOINTMENT_ID, 0)
        }
        // Both notifications must be posted, first opening 5 and second opening 6.
        assertEquals(mapOf("first" to 5L, "second" to 6L), opened)
    }
}

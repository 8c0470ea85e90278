/*
 * Unit test of NotePushMapperImpl, which turns push data into a note push or null. The appointment
 * id comes from the "a" object inside the "custom" JSON. The message comes from "alert", and the
 * title falls back to a resource string. The result is null when the appointment id is absent,
 * when custom is not JSON or when custom is missing.
 */
package com.raltania.notes

import androidx.test.core.app.ApplicationProvider
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.notes.data.push.mappers.NotePushMapperImpl
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotePushMapperImplTest {
    /**
     * Uses the real resource provider, which is why this needs Robolectric: the default title
     * comes from string resources.
     */
    private val mapper = NotePushMapperImpl(Gson(), ResourceProviderImpl(ApplicationProvider.getApplicationContext()))

    @Test
    fun notePushNeedsAnAppointmentAndDefaultsItsTitle() {
        // This data has no "title" key, so the title must fall back to the default.
        val push = mapper.mapNotePush(mapOf("alert" to "New note", "custom" to """{"a":{"appointmentId":5}}"""))!!

        assertEquals(5L, push.appointmentId)
        assertEquals("Note", push.title)
        assertEquals("New note", push.message)
        // Null when custom has an "a" object but no appointment id.
        assertNull(mapper.mapNotePush(mapOf("title" to "T", "custom" to """{"a":{}}""")))
        // Null when custom cannot be parsed as JSON.
        assertNull(mapper.mapNotePush(mapOf("title" to "T", "custom" to "not json")))
        // Null when there is no custom entry at all.
        assertNull(mapper.mapNotePush(mapOf("title" to "T")))
    }
}

/*
 * Unit tests of NotesResponseMapperImpl against JSON parsed by a Gson that uses the app's date
 * deserializer. The appointment notes mapping drops an appointment without an id and a note
 * without an id. It throws ParseException when an appointment has no lastNotes list. The notes
 * list mapping returns the accountUniqueId when it is given and falls back to "Notes" otherwise.
 * Shared JSON fragments are spliced into each paging response.
 */
package com.raltania.notes

import androidx.test.core.app.ApplicationProvider
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.data.errors.ParseException
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.raltania.notes.data.api.dto.entities.AppointmentNoteEntity
import com.raltania.notes.data.api.dto.responses.NotesPagingListResponse
import com.raltania.notes.data.api.mappers.NotesResponseMapperImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotesResponseMapperImplTest {
    private val dateFormatter = DateDurationFormatterImpl(ApplicationProvider.getApplicationContext(), Locale.US)
    /**
     * Registers DateDeserializer with the same formatter the mapper gets, so date strings such as
     * createdDate parse into Date fields.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(dateFormatter)).create()
    private val mapper = NotesResponseMapperImpl(
        CoreResponseMapperImpl(dateFormatter), dateFormatter, ResourceProviderImpl(ApplicationProvider.getApplicationContext())
    )
    /**
     * Paging fields without braces, meant to be spliced after the items array inside a larger
     * object.
     */
    private val paging = """"pageIndex":1,"pageSize":20,"totalItems":2,"totalPages":1"""
    /**
     * A complete note entity; the appointment below pairs it with one that lacks noteId.
     */
    private val note = """{"noteId":9,"appointmentId":5,"createdDate":"2024-03-01T10:00:00Z","note":"Hi"}"""

    /**
     * Wraps the items in a paging object and parses it through a TypeToken, which keeps the
     * generic element type. It maps the result and returns only the items.
     */
    private fun appointments(items: String) = mapper.mapAppointmentNotesResponse(
        gson.fromJson("""{"items":[$items],$paging}""", object : TypeToken<PagingListResponse<AppointmentNoteEntity>>() {}.type)
    ).items

    @Test
    fun appointmentNotesKeepCompleteEntriesAndTheirValidNotes() {
        val appointment = """{"accountUniqueId":77,"appointmentId":5,"appointmentStateId":1,"appointmentDate":"2024-03-01T10:00:00Z",
            "interpreterCompanyName":"Acme","lastNotes":[$note, {"note":"no id"}]}"""

        // The second copy has its appointmentId removed, so it should be dropped.
        val items = appointments("$appointment, ${appointment.replace("\"appointmentId\":5,", "")}")

        // Only the complete appointment remains.
        assertEquals(listOf(5L), items.map { it.id })
        // The note without an id is dropped, while the valid note stays.
        assertEquals(listOf(9L), items[0].notes.map { it.id })
        // A missing lastNotes list is not skipped: it fails the whole mapping with ParseException.
        assertThrows(ParseException::class.java) {
            appointments(appointment.replace("\"lastNotes\"", "\"otherNotes\""))
        }
    }

    @Test
    fun notesTitleFallsBackToNotes() {
        // Local helper that appends extra fields after the paging block and returns the mapped
        // accountUniqueId, which serves as the title.
        fun title(fields: String) = mapper.mapNotesResponse(
            gson.fromJson("""{"items":[$note],$paging$fields}""", NotesPagingListResponse::class.java)
        ).accountUniqueId

        assertEquals("A-77", title(""","accountUniqueId":"A-77""""))
        // Without accountUniqueId in the response, the title falls back to "Notes".
        assertEquals("Notes", title(""))
    }
}

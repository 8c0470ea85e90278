/*
 * Holds one appointment row of an appointment-notes response: ids, state, date, interpreter
 * company name and latest notes, all nullable.
 */
package com.raltania.notes.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.NoteEntity

import java.util.Date

class AppointmentNoteEntity {
    val accountUniqueId: Long? = null
    val appointmentId: Long? = null
    val appointmentStateId: Int? = null
    val appointmentDate: Date? = null
    val interpreterCompanyName: String? = null
    val lastNotes: List<NoteEntity>? = null
}

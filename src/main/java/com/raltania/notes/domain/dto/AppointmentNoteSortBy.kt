/*
 * Sort options for appointment notes, each pairing a string code with a title string resource.
 */
package com.raltania.notes.domain.dto

import com.raltania.notes.R

enum class AppointmentNoteSortBy(val code: String, val titleRes: Int) {
    APPOINTMENT_START_DATE("AppointmentStartDate", R.string.start_date),
    LAST_NOTE_CREATED_DATE("LastNoteCreatedDate", R.string.last_note);
}

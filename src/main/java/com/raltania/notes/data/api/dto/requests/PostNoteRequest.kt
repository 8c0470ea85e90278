/*
 * Body for posting one note to one appointment.
 */
package com.raltania.notes.data.api.dto.requests

class PostNoteRequest(
    private val appointmentId: Long,
    private val note: String
)

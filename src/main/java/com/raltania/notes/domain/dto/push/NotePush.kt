/*
 * Carries an appointment id, a title and an optional message.
 */
package com.raltania.notes.domain.dto.push

class NotePush(
    val appointmentId: Long,
    val title: String,
    val message: String?
)

/*
 * Holds an appointment push notification's target id, title and optional message.
 */
package com.raltania.appointments.domain.dto.push

class AppointmentPush(
    val appointmentId: Long,
    val title: String,
    val message: String?,
)

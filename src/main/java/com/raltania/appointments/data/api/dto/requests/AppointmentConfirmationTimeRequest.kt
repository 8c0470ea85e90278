/*
 * Payload proposing an appointment's start and end times as formatted text.
 */
package com.raltania.appointments.data.api.dto.requests

internal class AppointmentConfirmationTimeRequest(
    private val appointmentId: Long,
    private val endTime: String?,
    private val startTime: String?,
)

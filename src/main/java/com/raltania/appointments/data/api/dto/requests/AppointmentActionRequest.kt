/*
 * Payload pairing an appointment id with a numeric action code.
 */
package com.raltania.appointments.data.api.dto.requests

internal class AppointmentActionRequest(
    private val appointmentId: Long,
    private val action: Int,
)

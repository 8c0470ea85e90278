/*
 * Cancellation payload: appointment id, numeric reason code and an optional free-text reason.
 */
package com.raltania.appointments.data.api.dto.requests

internal class AppointmentCancelRequest(
    private val appointmentId: Long,
    private val reason: Int,
    private val otherReason: String?,
)

/*
 * Contract for turning domain values into API request payloads: JSON text for the appointment list
 * query, typed DTOs for time confirmation, actions and cancellation, and a multipart part for a
 * signature image.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.data.api.dto.requests.AppointmentActionRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentCancelRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentConfirmationTimeRequest
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.api.dto.SortDirection
import okhttp3.MultipartBody
import java.io.File
import java.util.Date

internal interface AppointmentsRequestMapper {
    /**
     * Returns the query already serialized as a JSON string, not as a DTO.
     */
    fun mapAppointmentsRequest(
        actionRequiredIds: List<Int>?,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>?,
        translationTypesIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): String

    fun mapConfirmAppointmentTimeRequest(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): AppointmentConfirmationTimeRequest

    /**
     * Wraps a signature file as one part of a multipart form upload.
     */
    fun getSignatureMultipartBodyPart(signatureFile: File): MultipartBody.Part

    fun mapAppointmentActionRequest(appointmentId: Long, action: AppointmentTrigger): AppointmentActionRequest

    /**
     * otherReason is non-null here, while the DTO field it fills allows null.
     */
    fun mapAppointmentCancelRequest(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String
    ): AppointmentCancelRequest
}

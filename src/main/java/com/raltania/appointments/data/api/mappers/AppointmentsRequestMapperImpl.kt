/*
 * Copies arguments into request DTOs, turning enums into their numeric codes and dates into API
 * text through DateDurationFormatter. Only the list query is serialized here, with the injected
 * Gson; the other payloads are returned as objects, and the signature file becomes an OkHttp
 * multipart part.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.data.api.dto.requests.AppointmentActionRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentCancelRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentConfirmationTimeRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentsRequest
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.data.emptyToNull
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date

internal class AppointmentsRequestMapperImpl(
    private val dateDurationFormatter: DateDurationFormatter,
    private val gson: Gson,
) : AppointmentsRequestMapper {
    override fun mapAppointmentsRequest(
        actionRequiredIds: List<Int>?,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>?,
        translationTypesIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): String {
        // Domain parameter names map onto differently named DTO fields, so appointmentStatusIds
        // becomes appointmentStates; null filter lists pass through unchanged.
        val entity = AppointmentsRequest(
            actionsRequired = actionRequiredIds,
            appointmentStates = appointmentStatusIds,
            appointmentInterpreterStatuses = appointmentInterpreterStatusIds,
            translationTypes = translationTypesIds,
            pageIndex = page,
            pageSize = pageSize,
            sortDirection = sortDirection.code
        )

        // Gson reads the DTO's private fields by reflection, because the DTO exposes no getters.
        return gson.toJson(entity)
    }

    override fun mapConfirmAppointmentTimeRequest(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): AppointmentConfirmationTimeRequest {
        // Both dates go through the same API formatter, so start and end share one text format.
        val startTimeText = dateDurationFormatter.formatApiDate(startTime)
        val endTimeText = dateDurationFormatter.formatApiDate(endTime)
        return AppointmentConfirmationTimeRequest(
            appointmentId = appointmentId,
            endTime = endTimeText,
            startTime = startTimeText
        )
    }

    override fun getSignatureMultipartBodyPart(signatureFile: File): MultipartBody.Part {
        // The body streams from the file with a fixed image/jpg media type, whatever the file
        // actually contains.
        val requestBody = signatureFile.asRequestBody("image/jpg".toMediaTypeOrNull())
        // The form field is named "image", and the part's filename is the file's own name without
        // its directory.
        return MultipartBody.Part.createFormData("image", signatureFile.name, requestBody)
    }

    override fun mapAppointmentActionRequest(
        appointmentId: Long,
        action: AppointmentTrigger
    ): AppointmentActionRequest {
        // Only the trigger's id is sent.
        return AppointmentActionRequest(
            appointmentId = appointmentId,
            action = action.id
        )
    }

    override fun mapAppointmentCancelRequest(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String
    ): AppointmentCancelRequest {
        // The cancel reason is sent as its id; otherReason passes through emptyToNull before it
        // fills the DTO's nullable field.
        return AppointmentCancelRequest(
            appointmentId = appointmentId,
            reason = reason.id,
            otherReason = otherReason.emptyToNull()
        )
    }
}

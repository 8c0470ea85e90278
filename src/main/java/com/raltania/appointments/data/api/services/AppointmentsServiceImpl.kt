/*
 * Bridges domain calls to Retrofit. For each call, the request mapper builds the request DTO,
 * AppointmentsApiService performs the call, and for reads the response mapper turns the entity
 * into a domain object inside the Rx chain. Request mapping runs as soon as a method is invoked,
 * before any subscription, so a failure there is thrown directly to the caller rather than emitted
 * as an Rx error. The network call itself starts only when the returned Single or Completable is
 * subscribed.
 */
package com.raltania.appointments.data.api.services

import com.raltania.appointments.data.api.mappers.AppointmentsRequestMapper
import com.raltania.appointments.data.api.mappers.AppointmentsResponseMapper
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.File
import java.util.Date

internal class AppointmentsServiceImpl(
    private val appointmentsApiService: AppointmentsApiService,
    private val appointmentsResponseMapper: AppointmentsResponseMapper,
    private val appointmentsRequestMapper: AppointmentsRequestMapper
) : AppointmentsService {
    override fun getAppointments(
        actionRequiredIds: List<Int>?,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>?,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> {
        // The filter lists, page, page size and sort direction are flattened into one query
        // string. If the response mapper throws, the exception inside map becomes the Single's
        // error.
        return appointmentsApiService.getAppointments(
            appointmentsRequestMapper.mapAppointmentsRequest(
                actionRequiredIds,
                appointmentStatusIds,
                appointmentInterpreterStatusIds,
                translationTypeIds,
                page,
                pageSize,
                sortDirection))
            .map(appointmentsResponseMapper::mapAppointmentsResponse)
    }

    /**
     * languages and serviceTypes are captured by the lambda and used only when the entity is
     * mapped to AppointmentInfo.
     */
    override fun getAppointmentInfo(appointmentId: Long, languages: List<Language>, serviceTypes: List<ServiceType>): Single<AppointmentInfo> {
        return appointmentsApiService.getAppointmentInfo(appointmentId)
            .map { response ->
                appointmentsResponseMapper.mapAppointmentInfo(response, languages, serviceTypes)
            }
    }

    override fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): Completable {
        return appointmentsApiService.confirmAppointmentTime(
            appointmentsRequestMapper.mapConfirmAppointmentTimeRequest(appointmentId, startTime, endTime))
    }

    override fun confirmAppointmentSignature(
        appointmentId: Long,
        userAccountId: Long?,
        signatureFile: File
    ): Completable {
        // The multipart part is built once, before the endpoint is chosen, and the same part is
        // sent by either overload.
        val signature = appointmentsRequestMapper.getSignatureMultipartBodyPart(signatureFile)

        // If userAccountId is non-null, the call goes to the three-argument overload; if it is
        // null, the elvis falls back to the endpoint without the account segment.
        return userAccountId?.let {
            appointmentsApiService.confirmAppointmentSignature(appointmentId, userAccountId, signature)
        } ?: appointmentsApiService.confirmAppointmentSignature(appointmentId, signature)
    }

    override fun appointmentAction(appointmentId: Long, action: AppointmentTrigger): Completable {
        return appointmentsApiService.appointmentAction(
            appointmentsRequestMapper.mapAppointmentActionRequest(appointmentId, action)
        )
    }

    override fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger
    ): Completable {
        // The request is built before the trigger is checked, so the mapper runs even when the
        // trigger is later rejected.
        val appointmentCanceRequest =
            appointmentsRequestMapper.mapAppointmentCancelRequest(appointmentId, reason, otherReason)

        // Both accepted triggers post the same request body and differ only in the endpoint path.
        return when (action) {
            AppointmentTrigger.CANCEL -> {
                appointmentsApiService.appointmentCancel(appointmentCanceRequest)
            }
            AppointmentTrigger.SCHEDULED_INTERPRETER_CANCELED -> {
                appointmentsApiService.appointmentCancelScheduledParticipation(appointmentCanceRequest)
            }
            else -> {
                // Thrown synchronously from this method rather than returned as Completable.error,
                // so callers must catch it around the call itself.
                throw IllegalArgumentException("Wrong AppointmentTrigger")
            }
        }
    }
}

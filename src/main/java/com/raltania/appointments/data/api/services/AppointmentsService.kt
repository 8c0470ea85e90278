/*
 * Defines the appointment operations in domain types rather than network entities, so callers
 * never handle Retrofit DTOs; AppointmentsServiceImpl provides the implementation.
 */
package com.raltania.appointments.data.api.services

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

interface AppointmentsService {
    /**
     * Only actionRequiredIds and appointmentInterpreterStatusIds default to null; callers must
     * always pass appointmentStatusIds and translationTypeIds, even if the value is null.
     */
    fun getAppointments(
        actionRequiredIds: List<Int>? = null,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>? = null,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>>

    /**
     * In the implementation, languages and serviceTypes are not sent to the server; they are used
     * only to map the response.
     */
    fun getAppointmentInfo(appointmentId: Long, languages: List<Language>, serviceTypes: List<ServiceType>): Single<AppointmentInfo>

    fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): Completable

    /**
     * A null userAccountId selects the signature endpoint without the account segment.
     */
    fun confirmAppointmentSignature(
        appointmentId: Long,
        userAccountId: Long?,
        signatureFile: File
    ): Completable

    fun appointmentAction(
        appointmentId: Long,
        action: AppointmentTrigger
    ): Completable

    /**
     * Only CANCEL and SCHEDULED_INTERPRETER_CANCELED are accepted as action; any other trigger
     * throws instead of returning a Completable.
     */
    fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger
    ): Completable
}

/*
 * Declares the appointment operations the app uses. These are paged lists for clients and
 * interpreters, details of one appointment, and state changes: confirming a time, sending a
 * signature, triggering an action or cancelling. Reads return RxJava Singles, and writes return
 * Completables that carry only success or failure.
 */
package com.raltania.appointments.data.repositories

import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.PagingList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.util.Date

interface AppointmentsRepository {
    fun getClientAppointments(
        appointmentStatusIds: List<Int>?,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>>

    /**
     * Adds action-required and interpreter-status filters to the filters of the client listing.
     */
    fun getInterpreterAppointments(
        actionRequiredIds: List<Int>?,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>?,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>>

    fun getAppointmentInfo(appointmentId: Long): Single<AppointmentInfo>

    fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): Completable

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
     * Takes both a chosen reason and free text, plus the trigger to apply.
     */
    fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger
    ): Completable
}

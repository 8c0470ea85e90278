/*
 * Implements the appointment repository as a thin pass-through to AppointmentsService, forwarding
 * every argument by name without changing it. Client and interpreter lists use the same
 * getAppointments call, and the client variant leaves out the interpreter-only filters.
 * getAppointmentInfo is the only method that adds data of its own: it passes the languages and
 * service types read from DictionariesStorage along with the id. The repository adds no error
 * handling or scheduling; those come from the returned streams and their subscribers.
 */
package com.raltania.appointments.data.repositories

import com.raltania.appointments.data.api.services.AppointmentsService
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.domain.dto.PagingList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.util.Date

class AppointmentsRepositoryImpl(
    private val appointmentsService: AppointmentsService,
    private val dictionariesStorage: DictionariesStorage
) : AppointmentsRepository {

    override fun getClientAppointments(
        appointmentStatusIds: List<Int>?,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> {
        // The omitted interpreter filters must have default values in getAppointments, since
        // Kotlin only allows leaving out parameters that have them.
        return appointmentsService.getAppointments(
            appointmentStatusIds = appointmentStatusIds,
            translationTypeIds = translationTypeIds,
            page = page,
            pageSize = pageSize,
            sortDirection = sortDirection
        )
    }

    override fun getInterpreterAppointments(
        actionRequiredIds: List<Int>?,
        appointmentStatusIds: List<Int>?,
        appointmentInterpreterStatusIds: List<Int>?,
        translationTypeIds: List<Int>?,
        page: Int,
        pageSize: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> {
        // Same service call as the client list, now with all four filter lists; null lists are
        // forwarded unchanged.
        return appointmentsService.getAppointments(
            actionRequiredIds = actionRequiredIds,
            appointmentStatusIds = appointmentStatusIds,
            appointmentInterpreterStatusIds = appointmentInterpreterStatusIds,
            translationTypeIds = translationTypeIds,
            page = page,
            pageSize = pageSize,
            sortDirection = sortDirection
        )
    }

    override fun getAppointmentInfo(appointmentId: Long): Single<AppointmentInfo> {
        // The dictionaries are read when this method is called and the Single is built, not later
        // when it is subscribed.
        return appointmentsService.getAppointmentInfo(
            appointmentId = appointmentId,
            languages = dictionariesStorage.getLanguages(),
            serviceTypes = dictionariesStorage.getServiceTypes()
        )
    }

    override fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date
    ): Completable {
        // The start and end times reach the service exactly as given.
        return appointmentsService.confirmAppointmentTime(
            appointmentId = appointmentId,
            startTime = startTime,
            endTime = endTime
        )
    }

    override fun confirmAppointmentSignature(
        appointmentId: Long,
        userAccountId: Long?,
        signatureFile: File
    ): Completable {
        // A null userAccountId is forwarded as is, together with the signature file.
        return appointmentsService.confirmAppointmentSignature(
            appointmentId = appointmentId,
            userAccountId = userAccountId,
            signatureFile = signatureFile
        )
    }

    override fun appointmentAction(appointmentId: Long, action: AppointmentTrigger): Completable {
        // The trigger value alone decides which action the service performs on the appointment.
        return appointmentsService.appointmentAction(
            appointmentId = appointmentId,
            action = action
        )
    }

    override fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger
    ): Completable {
        // The reason, the free-text reason and the trigger all go in one service call.
        return appointmentsService.appointmentCancel(
            appointmentId = appointmentId,
            reason = reason,
            otherReason = otherReason,
            action = action
        )
    }
}

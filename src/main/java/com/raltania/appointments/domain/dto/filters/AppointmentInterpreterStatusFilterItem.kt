/*
 * Interpreter-side status filter options, each matched by a list of AppointmentStatus values and a
 * list of AppointmentInterpreterStatus values, with a title resource and active/completed flags.
 * The appointment-status lists overlap between entries: INTERPRETERS_READY appears in INVITED,
 * CONFIRMATION_PENDING and SCHEDULED. The interpreter-status lists are what separate those
 * entries. Only COMPLETED is inactive and completed.
 */
package com.raltania.appointments.domain.dto.filters

import androidx.annotation.StringRes
import com.raltania.appointments.R
import com.raltania.core.domain.dto.AppointmentInterpreterStatus
import com.raltania.core.domain.dto.AppointmentStatus

@Suppress("LongParameterList")
enum class AppointmentInterpreterStatusFilterItem(
    val appointmentStatuses: List<AppointmentStatus>,
    val appointmentInterpreterStatuses: List<AppointmentInterpreterStatus>,
    val isActive: Boolean,
    val isCompleted: Boolean,
    @StringRes val titleRes: Int,
) {
    /**
     * INVITED has the widest appointment-status list, four values, and is the only entry listing
     * DRAFT and PARTICIPATION_CANCELED.
     */
    INVITED(
        appointmentStatuses = listOf(
            AppointmentStatus.NEW,
            AppointmentStatus.DRAFT,
            AppointmentStatus.INTERPRETERS_ASSIGNED,
            AppointmentStatus.INTERPRETERS_READY
        ),
        appointmentInterpreterStatuses = listOf(
            AppointmentInterpreterStatus.ASSIGNED,
            AppointmentInterpreterStatus.ASSIGNED_AND_NOTIFIED,
            AppointmentInterpreterStatus.PARTICIPATION_CANCELED,
        ),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.invited,
    ),
    /**
     * The only entry with CONFIRMED as an interpreter status, restricted to INTERPRETERS_READY
     * appointments.
     */
    CONFIRMATION_PENDING(
        appointmentStatuses = listOf(AppointmentStatus.INTERPRETERS_READY),
        appointmentInterpreterStatuses = listOf(AppointmentInterpreterStatus.CONFIRMED),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.confirmation_pending
    ),
    /**
     * SCHEDULED is the only entry listing CONFIRMED_ON_BEHALF; its SCHEDULED and
     * SCHEDULED_AND_NOTIFIED interpreter statuses recur in IN_PROGRESS, which differs by matching
     * only the IN_PROGRESS appointment status.
     */
    SCHEDULED(
        appointmentStatuses = listOf(
            AppointmentStatus.INTERPRETERS_ASSIGNED,
            AppointmentStatus.INTERPRETERS_READY,
            AppointmentStatus.SCHEDULED
        ),
        appointmentInterpreterStatuses = listOf(
            AppointmentInterpreterStatus.SCHEDULED,
            AppointmentInterpreterStatus.SCHEDULED_AND_NOTIFIED,
            AppointmentInterpreterStatus.CONFIRMED_ON_BEHALF
        ),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.scheduled,
    ),
    IN_PROGRESS(
        appointmentStatuses = listOf(
            AppointmentStatus.IN_PROGRESS
        ),
        appointmentInterpreterStatuses = listOf(
            AppointmentInterpreterStatus.SCHEDULED,
            AppointmentInterpreterStatus.SCHEDULED_AND_NOTIFIED
        ),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.in_progress,
    ),
    /**
     * COMPLETED is the only entry with an empty interpreter-status list.
     */
    COMPLETED(
        appointmentStatuses = listOf(
            AppointmentStatus.COMPLETED
        ),
        appointmentInterpreterStatuses = emptyList(),
        isActive = false,
        isCompleted = true,
        titleRes = R.string.completed,
    ),
}

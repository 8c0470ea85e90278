/*
 * Client-side appointment status filter options, each mapping to exactly one AppointmentStatus and
 * carrying a title resource and active/completed flags. Every entry sets exactly one of isActive
 * and isCompleted to true, so the options split into five active entries and COMPLETED.
 */
package com.raltania.appointments.domain.dto.filters

import androidx.annotation.StringRes
import com.raltania.appointments.R
import com.raltania.core.domain.dto.AppointmentStatus

@Suppress("LongParameterList")
enum class AppointmentClientStatusFilterItems(
    val appointmentStatuses: List<AppointmentStatus>,
    val isActive: Boolean,
    val isCompleted: Boolean,
    @StringRes val titleRes: Int,
) {
    NEW(
        appointmentStatuses = listOf(AppointmentStatus.NEW),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.new_,
    ),
    /**
     * BROADCASTED is the client label for INTERPRETERS_ASSIGNED, and CONFIRMATION_PENDING below
     * likewise stands for INTERPRETERS_READY, so entry names do not match status names one to one.
     */
    BROADCASTED(
        appointmentStatuses = listOf(AppointmentStatus.INTERPRETERS_ASSIGNED),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.broadcasted,
    ),
    CONFIRMATION_PENDING(
        appointmentStatuses = listOf(AppointmentStatus.INTERPRETERS_READY),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.confirmation_pending,
    ),
    SCHEDULED(
        appointmentStatuses = listOf(AppointmentStatus.SCHEDULED),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.scheduled,
    ),
    IN_PROGRESS(
        appointmentStatuses = listOf(AppointmentStatus.IN_PROGRESS),
        isActive = true,
        isCompleted = false,
        titleRes = R.string.in_progress,
    ),
    COMPLETED(
        appointmentStatuses = listOf(AppointmentStatus.COMPLETED),
        isActive = false,
        isCompleted = true,
        titleRes = R.string.completed,
    )
}

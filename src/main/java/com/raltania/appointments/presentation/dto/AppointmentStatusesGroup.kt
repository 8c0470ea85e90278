/*
 * Two groups into which appointment statuses are sorted: active and completed.
 */
package com.raltania.appointments.presentation.dto

enum class AppointmentStatusesGroup {
    ACTIVE,
    COMPLETED
}

/*
 * Maps appointment status ids to enum entries, each carrying a color resource and a title resource
 * for display.
 */
package com.raltania.core.domain.dto

import com.raltania.core.R

enum class AppointmentStatus(val id: Int, val colorRes: Int, val titleRes: Int) {

    /**
     * DRAFT and NEW share both color and title, so they look identical on screen.
     */
    DRAFT(
        1,
        R.color.appointment_status_new,
        R.string.new_
    ),
    NEW(
        2,
        R.color.appointment_status_new,
        R.string.new_
    ),
    INTERPRETERS_ASSIGNED(
        3,
        R.color.appointment_status_assigned,
        R.string.broadcasted
    ),
    INTERPRETERS_READY(
        4,
        R.color.appointment_status_ready,
        R.string.confirmation_pending
    ),
    SCHEDULED(
        5,
        R.color.appointment_status_scheduled,
        R.string.scheduled
    ),
    IN_PROGRESS(
        6,
        R.color.appointment_status_in_progress,
        R.string.in_progress
    ),
    COMPLETED(
        7,
        R.color.appointment_status_completed,
        R.string.completed
    ),
    /**
     * ARCHIVED (9) is declared before CANCELLED (8), but lookups compare ids, so this order does
     * not affect the results.
     */
    ARCHIVED(
        9,
        R.color.appointment_status_archived,
        R.string.archived
    ),
    /**
     * Reuses the completed color, so cancelled and completed appointments share a color but keep
     * separate titles.
     */
    CANCELLED(
        8,
        R.color.appointment_status_completed,
        R.string.canceled
    ),
    NONE(
        -1,
        android.R.color.transparent,
        R.string.none
    );

    companion object {
        /**
         * A null or unmatched id returns NONE, which uses the platform's transparent color.
         */
        fun getAppointmentStatus(id: Int?): AppointmentStatus {
            values().forEach {
                if (id != null && it.id == id) return it
            }
            return NONE
        }
    }
}

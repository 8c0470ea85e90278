/*
 * Maps numeric priority ids to enum constants, each paired with a string resource for its label;
 * lookups fall back to NONE.
 */
package com.raltania.appointments.domain.dto

import androidx.annotation.StringRes
import com.raltania.appointments.R

enum class AppointmentPriority(
    val id: Int, @StringRes val titleRes: Int
) {
    /**
     * Declaration order is not id order (EMERGENCY is 3 yet comes first), so ordinal and compareTo
     * do not follow id.
     */
    EMERGENCY(3, R.string.appointments_detail_appointment_priority_emergency),
    REGULAR(1, R.string.appointments_detail_appointment_priority_regular),
    RUSH(2, R.string.appointments_detail_appointment_priority_rush),
    SPECIAL(4, R.string.appointments_detail_appointment_priority_special),
    NONE(-1, R.string.none);

    companion object {
        fun getAppointmentPriority(id: Int?): AppointmentPriority {
            for (priority in values()) {
                if (id != null && priority.id == id) {
                    return priority
                }
            }
            return NONE
        }
    }
}

/*
 * Maps sparse numeric trigger ids to constants; getAppointmentTrigger returns NONE for null or
 * unknown ids, and 0 itself matches NONE. For example, 25 gives COMPLETE and 4 gives NONE.
 */
package com.raltania.appointments.domain.dto

enum class AppointmentTrigger(val id: Int) {
    INTERPRETER_AGREED(3),
    CANCEL(7),
    INTERPRETER_CANCELED(8),
    INTERPRETER_DECLINED(10),
    SCHEDULED_INTERPRETER_CANCELED(18),
    COMPLETE(25),
    NONE(0);

    companion object {
        fun getAppointmentTrigger(id: Int?): AppointmentTrigger {
            for (trigger in values()) {
                if (id != null && trigger.id == id) {
                    return trigger
                }
            }
            return NONE
        }
    }
}

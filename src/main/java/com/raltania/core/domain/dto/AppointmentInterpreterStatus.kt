/*
 * Maps numeric interpreter status ids to enum entries, each with a string resource for its title.
 */
package com.raltania.core.domain.dto

import com.raltania.core.R

/**
 * Entries are not declared in id order, but lookups match on id, so reordering them does not
 * change lookup results.
 */
enum class AppointmentInterpreterStatus(val id: Int, val titleRes: Int) {

    ASSIGNED(2, R.string.interpreter_status_assigned),
    ASSIGNED_AND_NOTIFIED(3, R.string.interpreter_status_assigned_and_notified),
    CONFIRMED(4, R.string.interpreter_status_confirmed),
    CONFIRMED_ON_BEHALF(13, R.string.interpreter_status_confirmed_on_behalf),
    DECLINED(8, R.string.interpreter_status_declined),
    INVITED(1, R.string.interpreter_status_invited),
    OPPORTUNITY_LOST(11, R.string.interpreter_status_opportunity_lost),
    PARTICIPATION_CANCELED(7, R.string.interpreter_status_participation_canceled),
    PARTICIPATION_CANCELED_AND_NOTIFIED(14, R.string.interpreter_status_participation_canceled_and_notified),
    REJECTED(9, R.string.interpreter_status_rejected),
    REJECTED_AND_NOTIFIED(10, R.string.interpreter_status_rejected_and_notified),
    REJECTED_AND_REMOVED(15, R.string.interpreter_status_rejected_and_removed),
    SCHEDULED(5, R.string.interpreter_status_scheduled),
    SCHEDULED_AND_NOTIFIED(6, R.string.interpreter_status_scheduled_and_notified),
    SUGGESTED_BY_CLIENT(16, R.string.interpreter_status_suggested_by_client),

    /**
     * Fallback entry; its -1 id is also matched if it is passed in directly.
     */
    NONE(-1, R.string.none);

    companion object {
        /**
         * Scans every entry in turn, and a null id or one with no entry returns NONE. For example,
         * 13 gives CONFIRMED_ON_BEHALF, while no entry uses 12, so 12 gives NONE.
         */
        fun getAppointmentInterpreterStatus(id: Int?): AppointmentInterpreterStatus {
            values().forEach {
                if (id != null && it.id == id) return it
            }
            return NONE
        }
    }
}

/*
 * Maps API data-type codes to entries, and lookups use the string code, not the numeric id.
 */
package com.raltania.core.domain.dto

enum class ClientDataType(val id: Int, val code: String) {

    //API
    SCHEDULED_CALL_QUANTITY(3, "ScheduledCallQuantity"),
    SCHEDULED_CALL_PARTICIPATION(4, "ScheduledCallParticipation"),
    CAN_JOIN_TO_SCHEDULED_CALL(5, "CanJoinToScheduledCall"),
    PROFILE(7, "Profile"),

    //NON API
    NONE(-1, "");

    companion object {
        /**
         * The match is exact and case-sensitive, so a code such as "profile" finds no entry and
         * returns NONE.
         */
        fun getClientDataType(code: String): ClientDataType {
            values().forEach {
                if (it.code == code) return it
            }
            return NONE
        }
    }
}

/*
 * Maps integer status ids to third-party dial states; getThirdPartyDialStatus returns the matching
 * constant, or NONE for a null or unknown id.
 */
package com.raltania.caller.domain.dto

enum class ThirdPartyDialStatus(val id: Int) {
    ABANDONED(5),
    CALLING(2),
    COMPLETED(6),
    CONNECTING(3),
    CONNECTED(4),
    FAILED(7),
    REMOVED(8),
    REQUESTED(1),
    NONE(0);

    companion object {
        fun getThirdPartyDialStatus(id: Int?): ThirdPartyDialStatus {
            return values().firstOrNull { it.id == id } ?: NONE
        }
    }
}

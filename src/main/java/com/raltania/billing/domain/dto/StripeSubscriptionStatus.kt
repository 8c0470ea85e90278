/*
 * Maps numeric Stripe subscription state codes to enum entries, each with a string resource for
 * its display title.
 */
package com.raltania.billing.domain.dto

import androidx.annotation.StringRes
import com.raltania.billing.R

enum class StripeSubscriptionStatus(val id: Int, @StringRes val titleRes: Int) {

    ACTIVE(1, R.string.active),
    PAST_DUE(2, R.string.past_due),
    UNPAID(3, R.string.unpaid),
    CANCELED(4, R.string.canceled),
    INCOMPLETE(5, R.string.incomplete),
    INCOMPLETE_EXPIRED(6, R.string.incomplete_expired),
    TRIALING(7, R.string.trialing),
    PAUSED(8, R.string.paused),

    NONE(-1, R.string.none);


    companion object {

        /**
         * Scans the entries in declaration order and returns the first whose id matches. A null id
         * or an unlisted code such as 0 falls through to NONE, and -1 also gives NONE by matching
         * it directly.
         */
        fun getStripeStatus(id: Int?): StripeSubscriptionStatus {
            values().forEach { curStatus ->
                if (id != null && curStatus.id == id) {
                    return curStatus
                }
            }

            return NONE
        }
    }
}

/*
 * Holds one subscription's plan, minute counts, Stripe status, active and unpaid flags, and
 * billing period dates. It also has a factory for a blank value used when no subscription is
 * loaded.
 */
package com.raltania.billing.domain.dto

import java.math.BigDecimal
import java.util.Date

class BillingSubscriptionDetailed(
    val billingPlan: BillingOfferingPolicyPlanBrief,
    val minutesIncluded: BigDecimal,
    val minutesUsed: BigDecimal,
    val overageMinutes: BigDecimal,
    val stripeStatus: StripeSubscriptionStatus,
    val isActive: Boolean,
    val stripeCurrentPeriodStart: Date?,
    val stripeCurrentPeriodEnd: Date?,
    val cancelAt: Date?,
    val currentPeriodNotPaid: Boolean
) {

    companion object {
        /**
         * The blank instance has plan id 0 with an empty name and zero price, zero for every
         * minute count, status NONE, inactive, and not marked unpaid.
         */
        fun createEmpty() = BillingSubscriptionDetailed(
            billingPlan = BillingOfferingPolicyPlanBrief(0, "", BigDecimal.ZERO),
            minutesIncluded = BigDecimal.ZERO,
            minutesUsed = BigDecimal.ZERO,
            overageMinutes = BigDecimal.ZERO,
            stripeStatus = StripeSubscriptionStatus.NONE,
            isActive = false,
            stripeCurrentPeriodStart = null,
            stripeCurrentPeriodEnd = null,
            cancelAt = null,
            currentPeriodNotPaid = false
        )
    }

}

/*
 * Raw subscription payload in which every field is nullable. The mapper requires the plan, the
 * minute counts and isActive, passes the dates through unchanged, and treats a missing
 * currentPeriodNotPaid as false.
 */
package com.raltania.billing.data.api.dto

import java.math.BigDecimal
import java.util.Date

class BillingSubscriptionDetailedEntity {
    val billingPlan: BillingOfferingPolicyPlanBriefEntity? = null
    val minutesIncluded: BigDecimal? = null
    val minutesUsed: BigDecimal? = null
    val overageMinutes: BigDecimal? = null
    val stripeStatus: Int? = null
    val isActive: Boolean? = null
    val stripeCurrentPeriodStart: Date? = null
    val stripeCurrentPeriodEnd: Date? = null
    val cancelAt: Date? = null
    val currentPeriodNotPaid: Boolean? = null
}

/*
 * Holds a billing plan's id, name and price in brief form.
 */
package com.raltania.billing.domain.dto

import java.math.BigDecimal

class BillingOfferingPolicyPlanBrief(
    val id: Long,
    val name: String,
    val price: BigDecimal
)

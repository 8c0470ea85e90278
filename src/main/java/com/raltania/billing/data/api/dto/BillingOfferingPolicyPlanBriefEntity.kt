/*
 * Raw plan summary with nullable fields that the mapper later requires.
 */
package com.raltania.billing.data.api.dto

import java.math.BigDecimal

class BillingOfferingPolicyPlanBriefEntity {
    val id: Long? = null
    val name: String? = null
    val price: BigDecimal? = null
}

/*
 * Converts raw billing payloads into a domain subscription and a portal URL string. Both inputs
 * are nullable, so implementations decide how a missing response is handled.
 */
package com.raltania.billing.data.api.mappers

import com.raltania.billing.data.api.dto.BillingSubscriptionDetailedEntity
import com.raltania.billing.data.api.dto.CustomerPortalEntity
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed

interface BillingResponseMapper {
    fun mapMySubscriptionResponse(response: BillingSubscriptionDetailedEntity?): BillingSubscriptionDetailed
    fun mapCustomerPortalResponse(response: CustomerPortalEntity?): String
}

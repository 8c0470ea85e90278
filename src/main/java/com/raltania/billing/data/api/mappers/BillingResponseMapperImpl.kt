/*
 * Validates raw billing payloads and builds domain objects from them. mapMySubscriptionResponse
 * hands the nested plan to mapBillingPlan, so a missing plan, or a null required field in it,
 * fails the whole subscription. A null payload goes to throwParsingException with the matching
 * entity class.
 */
package com.raltania.billing.data.api.mappers

import com.raltania.billing.data.api.dto.BillingOfferingPolicyPlanBriefEntity
import com.raltania.billing.data.api.dto.BillingSubscriptionDetailedEntity
import com.raltania.billing.data.api.dto.CustomerPortalEntity
import com.raltania.billing.domain.dto.BillingOfferingPolicyPlanBrief
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.billing.domain.dto.StripeSubscriptionStatus
import com.raltania.core.data.throwParsingException

internal class BillingResponseMapperImpl : BillingResponseMapper {

    /**
     * Required fields go through requireNotNull, which throws IllegalArgumentException on null.
     * The three dates stay nullable, the raw status int goes to getStripeStatus as it is, and a
     * missing currentPeriodNotPaid becomes false.
     */
    override fun mapMySubscriptionResponse(
        response: BillingSubscriptionDetailedEntity?
    ): BillingSubscriptionDetailed =
        response
            ?.let { rsp ->
                BillingSubscriptionDetailed(
                    mapBillingPlan(rsp.billingPlan),
                    requireNotNull(rsp.minutesIncluded),
                    requireNotNull(rsp.minutesUsed),
                    requireNotNull(rsp.overageMinutes),
                    StripeSubscriptionStatus.getStripeStatus(rsp.stripeStatus),
                    requireNotNull(rsp.isActive),
                    rsp.stripeCurrentPeriodStart,
                    rsp.stripeCurrentPeriodEnd,
                    rsp.cancelAt,
                    rsp.currentPeriodNotPaid ?: false
                )
            }
            ?: throwParsingException(BillingSubscriptionDetailedEntity::class)

    /**
     * A null plan goes to throwParsingException. A plan that is present but has a null id, name or
     * price fails in requireNotNull instead.
     */
    private fun mapBillingPlan(entity: BillingOfferingPolicyPlanBriefEntity?): BillingOfferingPolicyPlanBrief =
        entity?.let {
            BillingOfferingPolicyPlanBrief(
                requireNotNull(it.id),
                requireNotNull(it.name),
                requireNotNull(it.price),
            )
        }
            ?: throwParsingException(BillingOfferingPolicyPlanBriefEntity::class)

    /**
     * Only the url is read. A null response and a null url both go to throwParsingException.
     */
    override fun mapCustomerPortalResponse(response: CustomerPortalEntity?): String =
        response?.url ?: throwParsingException(CustomerPortalEntity::class)
}

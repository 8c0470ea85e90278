/*
 * Contract for turning raw push data into a billing push, or null.
 */
package com.raltania.billing.data.push.mappers

import com.raltania.billing.domain.dto.push.BillingPush

interface BillingPushMapper {
    fun mapPush(pushData: Map<String, String>): BillingPush?
}

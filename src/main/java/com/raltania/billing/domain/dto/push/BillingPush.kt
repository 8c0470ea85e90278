package com.raltania.billing.domain.dto.push

/**
 * Both are always present; the mapper supplies a default title when the push has none.
 */
class BillingPush(
    val title: String,
    val message: String
)

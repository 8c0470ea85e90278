/*
 * Domain-facing billing operations. The reads return mapped domain values, the two subscription
 * actions return Completable, and getEndpoint exposes the configured endpoint string.
 */
package com.raltania.billing.data.api.services

import com.raltania.billing.domain.dto.BillingSubscriptionDetailed

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface BillingService {
    fun getEndpoint(): String
    fun getMySubscription(): Maybe<BillingSubscriptionDetailed>
    fun getCustomerPortal(): Single<String>
    fun pauseSubscription(): Completable
    fun requestCancellationSubscription(): Completable
}

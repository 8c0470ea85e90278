/*
 * Declares the billing operations. The profile and endpoint are read synchronously, while
 * subscription loading, customer portal lookup, cancellation and pausing return RxJava Singles.
 */
package com.raltania.billing.domain.interactors

import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.core.domain.dto.ClientProfile
import io.reactivex.rxjava3.core.Single

interface BillingInteractor {

    fun getClientProfile(): ClientProfile

    fun loadMySubscription(): Single<BillingSubscriptionDetailed>

    fun getEndpoint(): String

    fun getCustomerPortal(): Single<String>

    /**
     * Cancellation and pausing both emit the subscription state rather than a bare completion.
     */
    fun requestCancellation(): Single<BillingSubscriptionDetailed>

    fun pauseSubscription(): Single<BillingSubscriptionDetailed>
}

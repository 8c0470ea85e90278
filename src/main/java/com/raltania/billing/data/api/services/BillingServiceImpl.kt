/*
 * Implements BillingService by calling BillingApiService and passing each read result through
 * BillingResponseMapper. The pause and cancellation calls are returned unchanged. Nothing runs
 * until the returned Rx type is subscribed.
 */
package com.raltania.billing.data.api.services

import com.raltania.billing.data.api.mappers.BillingResponseMapper
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.core.data.api.services.RetrofitFactory

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

internal class BillingServiceImpl(
    private val billingApiService: BillingApiService,
    private val billingResponseMapper: BillingResponseMapper,
    private val retrofitFactory: RetrofitFactory
) : BillingService {

    /**
     * Reads the factory's endpoint on each call rather than caching it.
     */
    override fun getEndpoint(): String =
        retrofitFactory.endpoint

    /**
     * map runs only when the Maybe emits an item, so an empty Maybe completes without calling the
     * mapper. Any exception the mapper throws becomes an onError signal.
     */
    override fun getMySubscription(): Maybe<BillingSubscriptionDetailed> =
        billingApiService.getMySubscription()
            .map(billingResponseMapper::mapMySubscriptionResponse)

    override fun getCustomerPortal(): Single<String> =
        billingApiService.getCustomerPortal()
            .map(billingResponseMapper::mapCustomerPortalResponse)

    override fun pauseSubscription(): Completable =
        billingApiService.pauseSubscription()

    override fun requestCancellationSubscription(): Completable =
        billingApiService.requestCancellationSubscription()
}

/*
 * Retrofit declarations for the billing endpoints, with paths resolved against the base URL of the
 * Retrofit instance. The reads return raw entities wrapped in RxJava types. The two POST calls
 * send no body and report only completion or an error.
 */
package com.raltania.billing.data.api.services

import com.raltania.billing.data.api.dto.BillingSubscriptionDetailedEntity
import com.raltania.billing.data.api.dto.CustomerPortalEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.POST

internal interface BillingApiService {

    @GET("api/web/billing/my-subscription")
    fun getMySubscription(): Maybe<BillingSubscriptionDetailedEntity>

    @GET("api/web/stripe/customer-portal")
    fun getCustomerPortal(): Single<CustomerPortalEntity>

    @POST("api/web/billing/subscription-pause")
    fun pauseSubscription(): Completable

    @POST("api/web/billing/subscription-cancel-request")
    fun requestCancellationSubscription(): Completable
}

/*
 * Implements the billing interactor by delegating to the billing and profile repositories. Loading
 * the subscription observes on the main thread and substitutes a blank subscription when the
 * repository emits nothing. Cancel and pause run the repository action first, then reload the
 * subscription so callers receive the updated state.
 */
package com.raltania.billing.domain.interactors

import com.raltania.billing.data.repositories.BillingRepository
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Single

internal class BillingInteractorImpl(
    private val billingRepository: BillingRepository,
    private val profileRepository: ProfileRepository
) : BillingInteractor {

    override fun getClientProfile() = profileRepository.getClientProfile()

    override fun getEndpoint() = billingRepository.getEndpoint()

    /**
     * defaultIfEmpty turns a completion without a value into createEmpty(), so subscribers get
     * either a subscription or an error.
     */
    override fun loadMySubscription(): Single<BillingSubscriptionDetailed> =
        billingRepository.getMySubscription()
            .observeOnMain()
            .defaultIfEmpty(BillingSubscriptionDetailed.createEmpty())


    override fun getCustomerPortal(): Single<String> =
        billingRepository.getCustomerPortal()

    /**
     * andThen starts the reload only after the cancellation request completes. If the request
     * fails, its error is passed on and no reload runs.
     */
    override fun requestCancellation(): Single<BillingSubscriptionDetailed> =
        billingRepository.requestCancellationSubscription()
            .subscribeOnIO()
            .andThen(loadMySubscription().subscribeOnIO())

    /**
     * Follows the same sequence as cancellation: the pause request completes first, and then the
     * reloaded subscription is emitted.
     */
    override fun pauseSubscription(): Single<BillingSubscriptionDetailed> =
        billingRepository.pauseSubscription()
            .subscribeOnIO()
            .andThen(loadMySubscription().subscribeOnIO())
}

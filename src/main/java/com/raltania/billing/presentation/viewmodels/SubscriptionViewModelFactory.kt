/*
 * Builds the subscription view model from the billing dependency provider, which is read once when
 * the factory is constructed.
 */
package com.raltania.billing.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.billing.di.BillingDependencyComponent

class SubscriptionViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val billingDependenciesProvider = BillingDependencyComponent.billingDependenciesProvider

    /**
     * modelClass is ignored, so this always builds SubscriptionViewModelImpl. The cast to T is
     * unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The billing interactor and number formatter come from provide calls on each create.
        // Branding storage, the date duration formatter and the resource provider are read as
        // properties.
        return SubscriptionViewModelImpl(
            billingInteractor = billingDependenciesProvider.provideBillingInteractor(),
            brandingStorage = billingDependenciesProvider.brandingStorage,
            dateDurationFormatter = billingDependenciesProvider.dateDurationFormatter,
            numberFormatter = billingDependenciesProvider.provideNumberFormatter(),
            resourceProvider = billingDependenciesProvider.resourceProvider
        ) as T
    }
}

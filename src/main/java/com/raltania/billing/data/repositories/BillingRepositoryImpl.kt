/*
 * Repository that forwards every billing service call to the wrapped service.
 */
package com.raltania.billing.data.repositories

import com.raltania.billing.data.api.services.BillingService

internal class BillingRepositoryImpl(billingService: BillingService) :
    BillingService by billingService, BillingRepository

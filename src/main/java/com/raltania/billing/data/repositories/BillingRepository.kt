/*
 * Repository contract that adds no members to the billing service operations.
 */
package com.raltania.billing.data.repositories

import com.raltania.billing.data.api.services.BillingService

internal interface BillingRepository : BillingService

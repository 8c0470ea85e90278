package com.raltania.calllog.domain.interactors

import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.interactors.PagingInteractor

/**
 * A interface with dependencies to call log functions
 */

interface CallLogInteractor : PagingInteractor<CallData> {
    /**
     * Membership read by the call log screen alongside the paged calls.
     */
    val membership: Membership
}

/*
 * Declares a lookup of a membership by its company account id.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.domain.dto.Membership

internal interface QuickDialDetailsInteractor {

    fun getMembership(companyAccountId: Long): Membership
}

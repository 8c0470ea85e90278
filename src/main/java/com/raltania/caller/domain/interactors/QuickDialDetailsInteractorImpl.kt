/*
 * Finds the account's membership by id. first throws NoSuchElementException when nothing matches;
 * with duplicate ids the earliest one wins.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.domain.dto.Membership

internal class QuickDialDetailsInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository
) : QuickDialDetailsInteractor {

    override fun getMembership(companyAccountId: Long): Membership =
        companyAccountRepository.memberships
            .first { membership ->
                membership.companyAccountId == companyAccountId
            }
}

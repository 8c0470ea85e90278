/*
 * Loads memberships through the repository: a load step runs first, then the repository's list is
 * read and returned.
 */
package com.raltania.accounts.domain.interactors

import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.domain.dto.Membership
import io.reactivex.rxjava3.core.Single

class AccountsInteractorImpl(private val membershipsRepository: MembershipsRepository) :
  AccountsInteractor {

  override fun loadMemberships(): Single<List<Membership>> {
    // The list is read only after the load completes, not at subscription time; if the load fails,
    // the read is skipped and the Single errors.
    return membershipsRepository.loadMemberships().toSingle { membershipsRepository.getMemberships() }
  }
}

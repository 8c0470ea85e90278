/*
 * Declares one operation that yields the memberships as an RxJava Single.
 */
package com.raltania.accounts.domain.interactors

import com.raltania.core.domain.dto.Membership
import io.reactivex.rxjava3.core.Single

interface AccountsInteractor {
  fun loadMemberships(): Single<List<Membership>>
}

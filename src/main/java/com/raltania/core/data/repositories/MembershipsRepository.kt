/*
 * Declares loading memberships from the network and reading the stored list.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.Membership
import io.reactivex.rxjava3.core.Completable

/**
 * @suppress
 */
interface MembershipsRepository {

    fun loadMemberships(): Completable

    fun getMemberships(): List<Membership>
}

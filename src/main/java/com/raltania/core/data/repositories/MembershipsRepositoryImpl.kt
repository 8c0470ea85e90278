/*
 * Fetches memberships from the service and saves them to storage on the main thread, then drops
 * the list, so callers see only completion or the error. getMemberships reads only storage, so it
 * returns whatever the last successful load saved.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.MembershipsService
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.domain.dto.Membership
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Completable

internal class MembershipsRepositoryImpl(
    private val membershipsService: MembershipsService,
    private val membershipsStorage: MembershipsStorage
) : MembershipsRepository {

    override fun loadMemberships(): Completable {
        return membershipsService
            .getMemberships()
            .observeOnMain()
            .doOnSuccess {
                membershipsStorage.setMemberships(it)
            }
            .ignoreElement()
    }

    override fun getMemberships(): List<Membership> {
        return membershipsStorage.getMemberships()
    }
}

/*
 * Fetches membership entities from MembershipsApiService, switches delivery to the main thread and
 * converts the entities into domain Membership objects with MembershipsResponseMapper.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.mappers.MembershipsResponseMapper
import com.raltania.core.domain.dto.Membership
import com.raltania.core.rx.observeOnMain

import io.reactivex.rxjava3.core.Single

internal class MembershipsServiceImpl(
    private val membershipsApiService: MembershipsApiService,
    private val membershipsResponseMapper: MembershipsResponseMapper
) : MembershipsService {
    override fun getMemberships(): Single<List<Membership>> {
        // observeOnMain is placed before map, so the mapping to domain objects runs on the main
        // thread.
        return membershipsApiService.getMemberships().observeOnMain().map { membershipEntities ->
            membershipsResponseMapper.mapMemberships(membershipEntities)

        }
    }
}

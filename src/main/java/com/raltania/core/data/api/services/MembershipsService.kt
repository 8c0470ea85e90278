/*
 * Contract that emits the caller's memberships as a single list of domain Membership objects.
 */
package com.raltania.core.data.api.services

import com.raltania.core.domain.dto.Membership

import io.reactivex.rxjava3.core.Single

interface MembershipsService {
    fun getMemberships(): Single<List<Membership>>
}

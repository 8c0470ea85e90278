/*
 * Turns a nullable list of API membership entities into domain memberships, or picks one default
 * membership from them.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.MembershipEntity
import com.raltania.core.domain.dto.Membership

internal interface MembershipsResponseMapper {
    fun mapMemberships(membershipEntities: List<MembershipEntity>?): List<Membership>
    fun mapDefaultMembership(membershipEntities: List<MembershipEntity>?): Membership
}

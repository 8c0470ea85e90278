/*
 * Contract for caching the membership list: whole-list read, replace and clear.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.Membership

interface MembershipsStorage {
    fun getMemberships(): List<Membership>
    fun setMemberships(memberships: List<Membership>)

    fun clear()
}

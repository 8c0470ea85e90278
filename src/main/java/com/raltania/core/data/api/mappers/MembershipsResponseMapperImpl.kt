/*
 * Converts API membership entities into domain memberships by dropping null and incomplete entries
 * and then mapping each remaining one field by field. Picking the default membership reuses the
 * same list conversion, so both entry points apply the same validation rules.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.MembershipEntity
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.domain.dto.CallRecordingType
import com.raltania.core.domain.dto.Membership

internal class MembershipsResponseMapperImpl : MembershipsResponseMapper {

    /**
     * Prefers the first membership flagged as default, and falls back to the first valid one when
     * none is flagged. If no entry passes validation, first() throws NoSuchElementException.
     */
    override fun mapDefaultMembership(membershipEntities: List<MembershipEntity>?): Membership {
        val memberships = mapMemberships(membershipEntities)
        return memberships.find { it.isDefault } ?: memberships.first()
    }

    /**
     * A null list goes to throwParsingException. An empty list, or one whose entries all fail
     * validation, gives an empty list with no error.
     */
    override fun mapMemberships(membershipEntities: List<MembershipEntity>?): List<Membership> =
        membershipEntities?.filterNotNull()?.filter { isMembershipEntityValid(it) }
            ?.map { mapMembership(it) }
            ?: throwParsingException(MembershipEntity::class)

    /**
     * Checks every field that mapMembership unwraps with requireNotNull or
     * requireNotNullOrNotEmpty, so filtered entries pass those checks; the image key and the
     * master company fields may be null.
     */
    private fun isMembershipEntityValid(membershipEntity: MembershipEntity?): Boolean =
        membershipEntity != null
                && membershipEntity.companyAccountId != null
                && !membershipEntity.companyAccountName.isNullOrEmpty()
                && membershipEntity.isDefault != null
                && !membershipEntity.displayCompanyAccountName.isNullOrEmpty()
                && membershipEntity.callRecording != null
                && membershipEntity.isForwardToGsmAllowed != null


    private fun mapMembership(membershipEntity: MembershipEntity?): Membership =
        membershipEntity?.let {
            Membership(
                callRecordingType = CallRecordingType.getCallRecordingType(it.callRecording),
                companyAccountId = requireNotNull(it.companyAccountId),
                companyAccountName = requireNotNullOrNotEmpty(it.companyAccountName),
                companyImageKey = it.companyImageKey,
                displayCompanyAccountName = requireNotNullOrNotEmpty(it.displayCompanyAccountName),
                isDefault = requireNotNull(it.isDefault),
                masterCompanyAccountId = it.masterCompanyAccountId,
                masterCompanyAccountName = it.masterCompanyAccountName,
                masterCompanyImageKey = it.masterCompanyImageKey,
                isForwardToGsmAllowed = requireNotNull(it.isForwardToGsmAllowed)
            )
        } ?: throwParsingException(MembershipEntity::class)
}

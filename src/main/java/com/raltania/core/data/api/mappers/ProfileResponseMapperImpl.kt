/*
 * Converts a profile response into client or interpreter domain profiles. It requires a non-empty
 * email and a user account id, and defaults names to empty strings. The profile's membership is
 * the caller's one when given, otherwise the default chosen by the MembershipsResponseMapper. The
 * Result variants also attach the whole membership list, so that list is parsed twice when no
 * membership is passed in.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.responses.ProfileResponse
import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership

internal class ProfileResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val membershipsResponseMapper: MembershipsResponseMapper
) : ProfileResponseMapper {

    /**
     * A null response goes to throwParsingException, and a null userAccountId makes requireNotNull
     * throw IllegalArgumentException. The nested interpreter section may be absent; then every
     * interpreter-specific field is null and deviceType comes from DeviceType.getDeviceType(null).
     */
    override fun mapProfileResponseToInterpreter(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): InterpreterProfile =
        profileResponse?.run {
            val interpreterProfile = this.interpreterProfile
            InterpreterProfile(
                businessName = interpreterProfile?.businessName,
                deviceType = DeviceType.getDeviceType(interpreterProfile?.deviceType),
                forceOnline = interpreterProfile?.forceOnline,
                gender = coreResponseMapper.mapGender(interpreterProfile?.gender),
                isAudioAllowed = interpreterProfile?.isAudioAllowed,
                isCallCenter = interpreterProfile?.isCallCenter,
                overview = interpreterProfile?.overview,
                referralNumber = interpreterProfile?.referralNumber,
                email = requireNotNullOrNotEmpty(email),
                firstName = firstName.orEmpty(),
                imageKey = imageKey,
                lastName = lastName.orEmpty(),
                membership = membership ?: membershipsResponseMapper.mapDefaultMembership(
                    memberships
                ),
                phoneHome = phoneHome,
                phoneMobile = phoneMobile,
                userAccountId = requireNotNull(userAccountId)
            )
        } ?: throwParsingException(ProfileResponse::class)

    /**
     * A missing client section is filled with defaults where it can be: subscriptionsEnabled
     * becomes false and masterCompanyName becomes the empty string. Service type and language come
     * from the CoreResponseMapper.
     */
    override fun mapProfileResponseToClient(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): ClientProfile =
        profileResponse?.run {
            val clientProfile = this.clientProfile
            ClientProfile(
                defaultServiceType = coreResponseMapper.mapServiceType(clientProfile?.defaultServiceType),
                nativeLanguage = coreResponseMapper.mapLanguage(clientProfile?.nativeLanguage),
                subscriptionsEnabled = clientProfile?.subscriptionsEnabled ?: false,
                masterCompanyName = clientProfile?.masterCompanyName.orEmpty(),
                email = requireNotNullOrNotEmpty(email),
                firstName = firstName.orEmpty(),
                imageKey = imageKey,
                lastName = lastName.orEmpty(),
                membership = membership ?: membershipsResponseMapper.mapDefaultMembership(
                    memberships
                ),
                phoneHome = phoneHome,
                phoneMobile = phoneMobile,
                userAccountId = requireNotNull(userAccountId)
            )
        } ?: throwParsingException(ProfileResponse::class)

    /**
     * Example: memberships A (not default) and B (default) with a null membership give a profile
     * whose membership is B and a result list [A, B]. A null memberships list reaches
     * throwParsingException in both calls.
     */
    override fun mapProfileResponseToInterpreterResult(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): ProfileResult<InterpreterProfile> =
        profileResponse?.run {
            ProfileResult(
                mapProfileResponseToInterpreter(profileResponse, membership),
                membershipsResponseMapper.mapMemberships(memberships)
            )
        } ?: throwParsingException(ProfileResponse::class)

    /**
     * Pairs the profile with the list in the same way as the interpreter result; an explicit
     * membership affects only the profile, never the returned list.
     */
    override fun mapProfileResponseToClientResult(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): ProfileResult<ClientProfile> =
        profileResponse?.run {
            ProfileResult(
                mapProfileResponseToClient(profileResponse, membership),
                membershipsResponseMapper.mapMemberships(memberships)
            )
        } ?: throwParsingException(ProfileResponse::class)
}

/*
 * Declares how a raw profile response becomes a client or interpreter domain profile, either alone
 * or wrapped in a ProfileResult together with the user's memberships.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.responses.ProfileResponse
import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership

interface ProfileResponseMapper {
    /**
     * The membership argument defaults to null, and the implementation then takes the response's
     * default membership.
     */
    fun mapProfileResponseToClientResult(
        profileResponse: ProfileResponse?,
        membership: Membership? = null
    ): ProfileResult<ClientProfile>

    fun mapProfileResponseToInterpreterResult(
        profileResponse: ProfileResponse?,
        membership: Membership? = null
    ): ProfileResult<InterpreterProfile>

    fun mapProfileResponseToInterpreter(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): InterpreterProfile

    fun mapProfileResponseToClient(
        profileResponse: ProfileResponse?,
        membership: Membership?
    ): ClientProfile
}

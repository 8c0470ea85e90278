/*
 * Turns raw auth responses into domain results and throws instead of returning partial data. Both
 * sign-in paths build their result the same way. The profile is split into optional client and
 * interpreter results, branding is mapped with a flag saying whether a client profile was found,
 * and tokens are attached. The two paths differ only in where the tokens come from.
 */
package com.raltania.auth.data.api.mappers

import com.raltania.auth.data.api.dto.responses.AccountExistsResponse
import com.raltania.auth.data.api.dto.responses.LoginResponse
import com.raltania.auth.data.api.dto.responses.ThirdPartyLoginResponse
import com.raltania.auth.data.api.dto.results.LoginResult
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.responses.ProfileResponse
import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.api.mappers.ProfileResponseMapper
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile

class AuthResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val profileResponseMapper: ProfileResponseMapper
) : AuthResponseMapper {

    /**
     * A null response throws a parsing exception. A response whose isExists is null fails in
     * requireNotNull with an IllegalArgumentException instead.
     */
    override fun mapAccountExistsResponse(
        accountExistsResponse: AccountExistsResponse?
    ): Boolean = accountExistsResponse?.let { requireNotNull(it.isExists) }
        ?: throwParsingException(AccountExistsResponse::class)

    override fun mapLoginResponse(
        loginResponse: LoginResponse?
    ): LoginResult = loginResponse?.let {

        // Both helpers read the same profile, so one response can yield a client result, an
        // interpreter result, both, or neither when the profile is null.
        val clientResultOptional = mapClientProfileResultOptional(loginResponse.profile)
        val interpreterResultOptional = mapInterpreterProfileResultOptional(loginResponse.profile)

        // The first argument to mapBrandingInfo is true only when a client profile was mapped.
        LoginResult(
            coreResponseMapper.mapBrandingInfo(clientResultOptional != null, null, loginResponse.branding),
            clientResultOptional,
            interpreterResultOptional,
            requireNotNullOrNotEmpty(loginResponse.refreshToken),
            requireNotNullOrNotEmpty(loginResponse.token)
        )
    } ?: throwParsingException(LoginResponse::class)

    override fun mapLoginResponse(
        thirdPartyLoginResult: ThirdPartyLoginResult.Success,
        thirdPartyLoginResponse: ThirdPartyLoginResponse?
    ): LoginResult = thirdPartyLoginResponse?.let {

        val clientResultOptional = mapClientProfileResultOptional(thirdPartyLoginResponse.profile)
        val interpreterResultOptional = mapInterpreterProfileResultOptional(thirdPartyLoginResponse.profile)

        // Unlike the password path, the tokens come from the third-party sign-in result. The
        // response contributes only the profile and branding.
        LoginResult(
            coreResponseMapper.mapBrandingInfo(clientResultOptional != null, null, thirdPartyLoginResponse.branding),
            clientResultOptional,
            interpreterResultOptional,
            requireNotNullOrNotEmpty(thirdPartyLoginResult.refreshToken),
            requireNotNullOrNotEmpty(thirdPartyLoginResult.token)
        )
    } ?: throwParsingException(ThirdPartyLoginResponse::class)

    /**
     * Delegates only when clientProfile is present, passing null as the second argument. A null
     * profileResponse or a missing client part yields null without calling the profile mapper.
     */
    private fun mapClientProfileResultOptional(profileResponse: ProfileResponse?): ProfileResult<ClientProfile>? =
        if (profileResponse?.clientProfile != null) {
            profileResponseMapper.mapProfileResponseToClientResult(profileResponse, null)
        } else {
            null
        }

    /**
     * Mirrors the client helper for interpreterProfile, and the two checks do not depend on each
     * other.
     */
    private fun mapInterpreterProfileResultOptional(profileResponse: ProfileResponse?): ProfileResult<InterpreterProfile>? =
        if (profileResponse?.interpreterProfile != null) {
            profileResponseMapper.mapProfileResponseToInterpreterResult(profileResponse, null)
        } else {
            null
        }
}

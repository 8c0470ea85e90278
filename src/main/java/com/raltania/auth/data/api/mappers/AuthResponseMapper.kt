/*
 * Declares the conversions from nullable auth API responses into either a Boolean or a
 * LoginResult.
 */
package com.raltania.auth.data.api.mappers

import com.raltania.auth.data.api.dto.responses.AccountExistsResponse
import com.raltania.auth.data.api.dto.responses.LoginResponse
import com.raltania.auth.data.api.dto.responses.ThirdPartyLoginResponse
import com.raltania.auth.data.api.dto.results.LoginResult
import com.raltania.auth.domain.data.ThirdPartyLoginResult

interface AuthResponseMapper {
    fun mapAccountExistsResponse(accountExistsResponse: AccountExistsResponse?): Boolean
    fun mapLoginResponse(loginResponse: LoginResponse?): LoginResult
    /**
     * This overload also takes the successful sign-in result, because the tokens it returns are
     * read from that result, not from the response.
     */
    fun mapLoginResponse(
        thirdPartyLoginResult: ThirdPartyLoginResult.Success,
        thirdPartyLoginResponse: ThirdPartyLoginResponse?
    ): LoginResult
}

/*
 * Declares how user input and third-party sign-in results become request bodies for the auth API.
 * There is one conversion per remote call, so the service layer never builds request objects
 * itself.
 */
package com.raltania.auth.data.api.mappers

import com.raltania.auth.data.api.dto.requests.AccountExistRequest
import com.raltania.auth.data.api.dto.requests.LoginRequest
import com.raltania.auth.data.api.dto.requests.LogoutRequest
import com.raltania.auth.data.api.dto.requests.RestorePasswordRequest
import com.raltania.auth.data.api.dto.requests.ThirdPartyLoginRequest
import com.raltania.auth.domain.data.ThirdPartyLoginResult

interface AuthRequestMapper {
    fun mapAccountExistsRequest(
        email: String,
        password: String,
    ): AccountExistRequest

    fun mapLoginRequest(
        email: String,
        password: String,
    ): LoginRequest

    /**
     * Overloads the password variant by parameter type. Only a successful third-party result can
     * be turned into a request.
     */
    fun mapLoginRequest(thirdPartyLoginResult: ThirdPartyLoginResult.Success): ThirdPartyLoginRequest
    fun mapRestorePassword(email: String): RestorePasswordRequest
    fun mapLogoutRequest(): LogoutRequest
}

/*
 * Builds auth request bodies from the caller's arguments plus app-wide context. Both sign-in
 * requests and the sign-out request add data from the injected config and storage. Account checks
 * and password resets carry only what the caller passes.
 */
package com.raltania.auth.data.api.mappers

import com.raltania.auth.data.api.dto.requests.AccountExistRequest
import com.raltania.auth.data.api.dto.requests.LoginRequest
import com.raltania.auth.data.api.dto.requests.LogoutRequest
import com.raltania.auth.data.api.dto.requests.RestorePasswordRequest
import com.raltania.auth.data.api.dto.requests.ThirdPartyLoginRequest
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.core.AppConfig
import com.raltania.core.data.storages.AppStorage

class AuthRequestMapperImpl(
    private val appConfig: AppConfig,
    private val appStorage: AppStorage
) : AuthRequestMapper {

    override fun mapAccountExistsRequest(
        email: String,
        password: String,
    ): AccountExistRequest =
        AccountExistRequest(email, password)

    /**
     * Reads deviceId from storage on every call, so each request uses the value stored at that
     * moment.
     */
    override fun mapLoginRequest(
        email: String,
        password: String,
    ): LoginRequest =
        LoginRequest(appConfig, appStorage.deviceId, email, password)

    /**
     * Only the user account id from the third-party result goes into the body. Its tokens are left
     * for the response mapper.
     */
    override fun mapLoginRequest(thirdPartyLoginResult: ThirdPartyLoginResult.Success): ThirdPartyLoginRequest =
        ThirdPartyLoginRequest(appConfig, appStorage.deviceId, thirdPartyLoginResult.userAccountId)

    override fun mapRestorePassword(email: String): RestorePasswordRequest =
        RestorePasswordRequest(email)

    /**
     * Takes no arguments because the body holds just the stored device id.
     */
    override fun mapLogoutRequest(): LogoutRequest =
        LogoutRequest(appStorage.deviceId)
}

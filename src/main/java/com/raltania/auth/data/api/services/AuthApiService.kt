/*
 * Retrofit interface for the auth calls. Each call is a POST whose body is the given request
 * object, and each path is relative to the base URL of the Retrofit instance that creates the
 * service. Sign-in and account lookup return a Single with the parsed response. Password reset and
 * sign-out return a Completable, so their response bodies are ignored.
 */
package com.raltania.auth.data.api.services

import com.raltania.auth.data.api.dto.requests.AccountExistRequest
import com.raltania.auth.data.api.dto.requests.LoginRequest
import com.raltania.auth.data.api.dto.requests.LogoutRequest
import com.raltania.auth.data.api.dto.requests.RestorePasswordRequest
import com.raltania.auth.data.api.dto.requests.ThirdPartyLoginRequest
import com.raltania.auth.data.api.dto.responses.AccountExistsResponse
import com.raltania.auth.data.api.dto.responses.LoginResponse
import com.raltania.auth.data.api.dto.responses.ThirdPartyLoginResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApiService {

    /**
     * Retrofit picks this login overload by its ThirdPartyLoginRequest body. It targets the web
     * path, not the mobile v1 path used by password sign-in.
     */
    @POST("api/web/account/signin-mobile-initialize")
    fun login(
        @Body thirdPartyLoginRequest: ThirdPartyLoginRequest
    ): Single<ThirdPartyLoginResponse>

    @POST("api/web/account/is-exists")
    fun accountExists(
        @Body accountExistRequest: AccountExistRequest
    ): Single<AccountExistsResponse>

    @POST("api/mobile/v1/account/signin")
    fun login(
        @Body loginRequest: LoginRequest
    ): Single<LoginResponse>

    @POST("api/mobile/v1/account/reset-password")
    fun restorePassword(
        @Body restorePasswordRequest: RestorePasswordRequest
    ): Completable

    @POST("api/mobile/v1/account/signout")
    fun logout(
        @Body logoutRequest: LogoutRequest
    ): Completable
}

/*
 * Declares the auth operations offered to callers as Rx streams. They cover choosing among
 * configured server endpoints, building the third-party sign-in URL, and the password sign-in,
 * third-party sign-in, reset and sign-out calls.
 */
package com.raltania.auth.data.api.services

import com.raltania.auth.data.api.dto.results.CheckEndpointsResult
import com.raltania.auth.data.api.dto.results.LoginResult
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AuthService {

    fun getEndpoints(): List<String>
    fun getEndpoint(): String
    fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType): String
    /**
     * Takes credentials because the check asks each endpoint whether the account exists there.
     */
    fun checkEndpoints(email: String, password: String): Single<CheckEndpointsResult>
    fun login(endpoint: String, email: String, password: String): Single<LoginResult>
    fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success): Single<LoginResult>
    fun restorePassword(endpoint: String, email: String): Completable
    fun logout(): Completable
}

/*
 * Declares the authentication operations: reading the current and known endpoints, logging in with
 * credentials, a third-party result or a chosen endpoint, building a third-party login URL,
 * restoring a password and logging out. It also extends SessionListener, so implementations react
 * to authorize and unauthorize events.
 */
package com.raltania.auth.domain.interactors

import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.core.data.session.SessionListener

import io.reactivex.rxjava3.core.Completable

interface AuthInteractor : SessionListener {
    fun getEndpoint(): String
    fun getEndpoints(): List<String>
    fun login(email: String, password: String): Completable
    fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success): Completable
    fun loginWithEndpoint(email: String, password: String, endpoint: String): Completable
    fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType): String
    fun restorePassword(endpoint: String, email: String): Completable
    fun logout(): Completable
}

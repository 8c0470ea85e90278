/*
 * Declares the authentication contract: endpoint lookup, third-party login URLs, password and
 * third-party logins that each yield the signed-in ProfileType, password restore and logout, all
 * as RxJava streams except the URL and endpoint getters.
 */
package com.raltania.auth.data.repositories

import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface AuthRepository {

  val endpoint: String

  val endpoints: List<String>

  fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType): String

  fun login(email: String, password: String): Single<ProfileType>

  fun loginWithEndpoint(email: String, password: String, endpoint: String): Single<ProfileType>

  fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success): Single<ProfileType>

  fun restorePassword(endpoint: String, email: String): Completable

  fun logout(): Completable
}

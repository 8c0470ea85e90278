/*
 * Signs users in and out through AuthService and keeps local state in step. Password login first
 * asks the service which endpoints match the credentials and then logs in on the single match,
 * while third-party login starts from tokens already obtained. A successful login stores
 * memberships, profiles and branding, sets the session and then notifies session listeners. Logout
 * clears session storage whatever the server answers.
 */
package com.raltania.auth.data.repositories

import com.raltania.auth.data.api.dto.results.CheckEndpointsResult
import com.raltania.auth.data.api.dto.results.LoginResult
import com.raltania.auth.data.api.services.AuthService
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.auth.domain.errors.ManyEndpointsError
import com.raltania.core.data.session.Session
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.session.SessionStorageCleaner
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AuthRepositoryImpl(
  private val authService: AuthService,
  private val sessionManager: SessionManager,
  private val brandingStorage: BrandingStorage,
  private val membershipsStorage: MembershipsStorage,
  private val profileStorage: ProfileStorage,
  private val sessionStorageCleaner: SessionStorageCleaner
) : AuthRepository {

  override val endpoint: String
    get() = authService.getEndpoint()

  override val endpoints: List<String>
    get() = authService.getEndpoints()

  override fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType): String =
    authService.getThirdPartyLoginUrl(endpoint, loginType)

  /**
   * With no matching endpoint the result's own error is emitted; with several, none is tried and
   * the list travels in ManyEndpointsError, while loginWithEndpoint takes one endpoint directly
   * and skips this check.
   */
  override fun login(email: String, password: String): Single<ProfileType> =
    authService
      .checkEndpoints(email, password)
      .flatMap { endpointsResult ->
        when (endpointsResult) {
          is CheckEndpointsResult.None -> Single.error(endpointsResult.error)
          is CheckEndpointsResult.One -> {
            internalLogin(endpoint = endpointsResult.endpoint, email = email, password = password)
          }
          is CheckEndpointsResult.Many -> Single.error(
            ManyEndpointsError(endpointsResult.endpoints)
          )
        }
      }

  /**
   * Side effects run in doOnSuccess, so a failed request leaves storages and session untouched,
   * and subscribers receive only the profile type.
   */
  private fun internalLogin(
    endpoint: String,
    email: String,
    password: String
  ): Single<ProfileType> =
    authService
      .login(endpoint, email, password)
      .observeOnMain()
      .doOnSuccess { result ->
        saveInitialData(result)
        // The session is set only after the profile is stored, since listeners need the profile type
        sessionManager.setSession(Session(result.refreshToken, result.token))
        // Called after setSession so listeners see the new tokens.
        sessionManager.notifyListeners()
      }
      .map { it.profileType }

  private fun saveInitialData(loginResult: LoginResult) {
    // If both client and interpreter results are present, setMemberships is called twice and the
    // interpreter memberships are set last.
    loginResult.clientProfileResult?.let { result ->
      membershipsStorage.setMemberships(result.memberships)
      profileStorage.clientProfile = result.profile
    }

    loginResult.interpreterProfileResult?.let { result ->
      membershipsStorage.setMemberships(result.memberships)
      profileStorage.interpreterProfile = result.profile
    }

    // Runs on every successful login, even when both profile results are null, whereas branding
    // info is written only when present.
    brandingStorage.markUserAuthorized()

    loginResult.brandingInfo?.let { info ->
      brandingStorage.setBrandingInfo(info)
    }
  }

  override fun loginWithEndpoint(email: String, password: String, endpoint: String): Single<ProfileType> =
    internalLogin(endpoint = endpoint, email = email, password = password)

  override fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success): Single<ProfileType> {
    // Set when this method is called, before the request is subscribed, unlike internalLogin,
    // which sets the session only on success.
    sessionManager.setSession(Session(thirdPartyLoginResult.refreshToken, thirdPartyLoginResult.token))

    return authService
      .login(thirdPartyLoginResult)
      .observeOnMain()
      .doOnSuccess { result ->
        saveInitialData(result)
        sessionManager.notifyListeners()
      }
      .map {
        it.profileType
      }
  }

  override fun restorePassword(endpoint: String, email: String): Completable =
    authService.restorePassword(endpoint, email)

  override fun logout(): Completable = authService
    .logout()
    .observeOnMain()
    .doOnTerminate {
      // Runs on both success and error of the server call but not on disposal; onErrorComplete
      // then turns any error into completion, so logout never reports failure.
      sessionStorageCleaner.clear()
    }
    .onErrorComplete()
}

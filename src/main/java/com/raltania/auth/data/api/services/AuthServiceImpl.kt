/*
 * Runs auth calls against one of several server endpoints held by the Retrofit factory. The
 * factory's current endpoint is shared state. The URL builder, the single-match endpoint check,
 * password sign-in and password reset each assign it before use. Third-party sign-in and sign-out
 * pass none and rely on whatever was assigned last.
 */
package com.raltania.auth.data.api.services

import com.raltania.auth.R
import com.raltania.auth.data.api.dto.results.CheckEndpointsResult
import com.raltania.auth.data.api.dto.results.LoginResult
import com.raltania.auth.data.api.mappers.AuthRequestMapper
import com.raltania.auth.data.api.mappers.AuthResponseMapper
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.core.data.api.services.RetrofitFactory
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.rx.subscribeOnIO

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AuthServiceImpl(
    private val authRequestMapper: AuthRequestMapper,
    private val authResponseMapper: AuthResponseMapper,
    private val resourceProvider: ResourceProvider,
    private val retrofitFactory: RetrofitFactory
) : AuthService {

    override fun getEndpoints(): List<String> = retrofitFactory.getEndpoints()

    override fun getEndpoint(): String = retrofitFactory.endpoint

    /**
     * Switches the factory to the given endpoint as a side effect, then fills the string resource
     * with that endpoint and loginType.code.
     */
    override fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType): String =
        retrofitFactory.apply { this.endpoint = endpoint }.endpoint.run {
            resourceProvider.getString(R.string.third_party_sign_in, this, loginType.code)
        }

    override fun checkEndpoints(email: String, password: String): Single<CheckEndpointsResult> {
        val endpoints = getEndpoints()
        val services = endpoints.map {
            retrofitFactory.createService(it, AuthApiService::class)
        }
        // With a single configured endpoint no request is sent. That endpoint is selected directly
        // and reported as One.
        return if (endpoints.size == 1) {
            Single.just(getOneCheckEndpointsResult(endpoints.first()))
        } else {
            // Pairs each endpoint with its own service so every check reaches its own server, each
            // subscribed on the IO scheduler.
            endpoints.zip(services).map { (endpoint, authService) ->
                authService.accountExists(
                    authRequestMapper.mapAccountExistsRequest(email, password)
                ).subscribeOnIO().map {
                    // A false answer does not fail the stream. The object from createAuthError is
                    // emitted as a value in place of the endpoint string, so the zip below can
                    // tell matches from misses by type.
                    if (!authResponseMapper.mapAccountExistsResponse(it)) {
                        BusinessLogicError.createAuthError()
                    } else {
                        endpoint
                    }
                }
            }.run {
                // Single.zip waits for every check, and a request error from any endpoint fails
                // the whole result.
                Single.zip(this) { responsesAndErrors ->
                    responsesAndErrors.filterIsInstance<String>().run {
                        // With three endpoints where two report the account, size is 2 and the
                        // result is Many with both strings. With no match, None carries the first
                        // emitted error. With exactly one match, that endpoint becomes current.
                        when (size) {
                            0 -> CheckEndpointsResult.None(responsesAndErrors.filterIsInstance<Throwable>().first())
                            1 -> getOneCheckEndpointsResult(this.first())
                            else -> CheckEndpointsResult.Many(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigning the factory endpoint here makes the chosen server the target of later calls that
     * pass no endpoint.
     */
    private fun getOneCheckEndpointsResult(endpoint: String) =
        retrofitFactory.apply { this.endpoint = endpoint }.run {
            CheckEndpointsResult.One(endpoint)
        }

    override fun login(endpoint: String, email: String, password: String): Single<LoginResult> =
        retrofitFactory.apply { this.endpoint = endpoint }
            .createService(AuthApiService::class).login(authRequestMapper.mapLoginRequest(email, password))
            .map(authResponseMapper::mapLoginResponse)

    /**
     * Passes no endpoint, so the request goes to the server most recently assigned, for example by
     * getThirdPartyLoginUrl.
     */
    override fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success): Single<LoginResult> =
        retrofitFactory.createService(AuthApiService::class)
            .login(authRequestMapper.mapLoginRequest(thirdPartyLoginResult))
            .map { authResponseMapper.mapLoginResponse(thirdPartyLoginResult, it) }

    override fun restorePassword(endpoint: String, email: String): Completable =
        retrofitFactory.apply { this.endpoint = endpoint }.createService(AuthApiService::class)
            .restorePassword(authRequestMapper.mapRestorePassword(email))
            .onErrorComplete {
                // Only a BusinessLogicError flagged as an internal server error becomes normal
                // completion. Every other error still reaches the subscriber.
                it is BusinessLogicError && it.isInternalServerError
            }

    /**
     * Passes no endpoint, so sign-out targets the server last chosen by sign-in or the endpoint
     * check.
     */
    override fun logout(): Completable = retrofitFactory.createService(AuthApiService::class)
        .logout(authRequestMapper.mapLogoutRequest())
}

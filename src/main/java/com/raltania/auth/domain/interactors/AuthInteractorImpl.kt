/*
 * Coordinates login, password restore and logout. Input is validated on the main thread,
 * AuthRepository is called on the IO scheduler, and once a login yields a profile type, all
 * session data loads in parallel. A failed data load clears the profile and the session. While
 * authorized, a subscription to the updates hub wipes session storage and routes to the login
 * screen on a sign-out event, and onUnauthorized drops it. Each onAuthorized call adds another
 * subscription until it is cleared.
 */
package com.raltania.auth.domain.interactors

import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.auth.data.repositories.AuthRepository
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.auth.navigation.AuthPublicScreen
import com.raltania.core.data.log
import com.raltania.core.data.repositories.BrandingRepository
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.session.SessionStorageCleaner
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.navigation.RaltaniaRouter
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class AuthInteractorImpl(
    private val appUpdateRepository: AppUpdateRepository,
    private val authRepository: AuthRepository,
    private val brandingRepository: BrandingRepository,
    private val companyAccountRepository: CompanyAccountRepository,
    private val dictionariesRepository: DictionariesRepository,
    private val imageStoreInfoRepository: ImageStoreInfoRepository,
    private val membershipsRepository: MembershipsRepository,
    private val profileRepository: ProfileRepository,
    private val quickDialsRepository: QuickDialsRepository,
    private val router: RaltaniaRouter,
    private val sessionManager: SessionManager,
    private val sessionStorageCleaner: SessionStorageCleaner,
    private val textValidator: TextValidator,
    private val updatesHub: UpdatesHub
) : AuthInteractor {
    private val logTag = this::class.java.simpleName

    /**
     * Holds the sign-out subscriptions. clear() disposes them but keeps the container usable, so a
     * later onAuthorized can subscribe again.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onAuthorized(profileType: ProfileType) {
        // Only SignOut events pass the filter. An error is logged and ends the subscription, so
        // later sign-outs are ignored until onAuthorized runs again.
        updatesHub.updatesObservable
            .filter { it is UpdatesHubEvent.SignOut }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy (
                onNext = {
                    sessionStorageCleaner.clear()
                    router.newRootScreen(AuthPublicScreen.LoginScreen())
                },
                onError = { it.log("[$logTag]") }
            )
            .addTo(compositeDisposable)
    }

    override fun getEndpoint(): String = authRepository.endpoint
    override fun getEndpoints(): List<String> = authRepository.endpoints

    /**
     * Same chain as login(email, password), but the credentials are sent to the given endpoint.
     */
    override fun loginWithEndpoint(email: String, password: String, endpoint: String): Completable =
        validateLoginFields(email, password)
            .subscribeOnMain() // validate data in main thread to display errors
            .andThen(authRepository.loginWithEndpoint(email, password, endpoint).subscribeOnIO())
            .finishLogin()

    override fun getThirdPartyLoginUrl(endpoint: String, loginType: LoginType) =
        authRepository.getThirdPartyLoginUrl(endpoint, loginType)

    private fun validateLoginFields(email: String, password: String): Completable =
        Completable.fromCallable {
            textValidator.validateTextFields(
                mapOf(
                    TextType.EMAIL to email,
                    TextType.PASSWORD to password
                )
            )
        }

    // loads all session data for the logged in profile, errors are delayed until every source finishes
    private fun Single<ProfileType>.finishLogin(): Completable =
        flatMapCompletable { profileType ->
            Completable.mergeArrayDelayError(
                appUpdateRepository.loadAppUpdateType(profileType).subscribeOnIO(),
                companyAccountRepository.loadPoliciesAndSettings().subscribeOnIO(),
                dictionariesRepository.loadDictionaries().subscribeOnIO(),
                membershipsRepository.loadMemberships().subscribeOnIO(),
                imageStoreInfoRepository.loadImageStoreInfoAndPlaceholders().subscribeOnIO(),
                quickDialsRepository.loadQuickDials().subscribeOnIO(),
                brandingRepository.loadBrandingSettings().subscribeOnIO()
            )
        }
            .observeOnMain()
            .doOnError {
                // reset loaded profile and data if an error occurred during loading dictionaries, policies, memberships etc.
                profileRepository.clear()
                // observeOnMain sits before doOnError, so the clearing runs on the main thread.
                // The error still flows on to the caller after clearing.
                sessionManager.clear()
            }

    /**
     * andThen subscribes to the repository Single only after validation completes, so invalid
     * fields never cause a network call and the validation error reaches the caller.
     */
    override fun login(email: String, password: String): Completable =
        validateLoginFields(email, password)
            .subscribeOnMain() // validate data in main thread to display errors
            .andThen(authRepository.login(email, password).subscribeOnIO())
            .finishLogin()

    /**
     * Has no validation step; the profile type from the repository Single goes straight into
     * finishLogin.
     */
    override fun login(thirdPartyLoginResult: ThirdPartyLoginResult.Success) =
        authRepository.login(thirdPartyLoginResult).subscribeOnIO()
            .finishLogin()

    /**
     * concatArray subscribes to the restore request only after validation completes, so an invalid
     * email ends in an error and sends nothing.
     */
    override fun restorePassword(endpoint: String, email: String) = Completable.concatArray(
        validateRestorePasswordFields(email).subscribeOnMain(), // validate data in main thread to display errors
        authRepository.restorePassword(endpoint, email).subscribeOnIO()
    )

    private fun validateRestorePasswordFields(email: String): Completable =
        Completable.fromCallable {
            textValidator.validateTextFields(
                mapOf(TextType.EMAIL to email)
            )
        }

    /**
     * No scheduler is applied here; the repository Completable is returned unchanged.
     */
    override fun logout() = authRepository.logout()

    override fun onUnauthorized() {
        // Disposes the sign-out listener so it cannot fire after the session ends. The container
        // stays reusable for the next onAuthorized.
        compositeDisposable.clear()
    }
}

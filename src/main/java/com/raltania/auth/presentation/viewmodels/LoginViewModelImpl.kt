/*
 * Drives the login screen by turning user actions into LoginState updates, router navigation and
 * login requests from AuthInteractor. Email and third-party sign-in share one login pipeline. It
 * sets the loading flag for the active LoginType, moves to the main screen on success, and maps
 * errors to field messages, an endpoint dialog or generic handling. currentLoginType is the shared
 * state that ties a click to a later endpoint pick or third-party result, so it must be set before
 * any dialog or login page opens. Third-party results arrive through a router result listener, are
 * parked in state, and are acted on only when checkThirdPartyLoginResult is called.
 */
package com.raltania.auth.presentation.viewmodels

import com.raltania.auth.R
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.auth.domain.errors.ManyEndpointsError
import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.auth.navigation.AuthScreen
import com.raltania.auth.presentation.states.LoginState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class LoginViewModelImpl internal constructor(
    private val authInteractor: AuthInteractor,
    private val imageStoreInfoRepository: ImageStoreInfoRepository,
    private val resourceProvider: ResourceProvider,
    private val screenProvider: ScreenProvider
) : BaseViewModel<LoginState>(LoginState()), LoginViewModel {

    /**
     * Remembers which sign-in path the user last started; onItemClicked and showThirdPartyLogin
     * read it after a dialog returns, so an endpoint pick continues the same path.
     */
    private var currentLoginType: LoginType = LoginType.EMAIL_PASSWORD

    override fun getLogoType(): LogoType {
        return imageStoreInfoRepository.getStartLogoType()
    }

    override fun onEmailTextChanged(email: String) {
        // Typing clears the field's validation message so a stale error doesn't stay next to new
        // text.
        val newState = state.copy(emailText = email, emailError = null)
        setState(newState)
    }

    override fun onPasswordTextChanged(password: String) {
        val newState = state.copy(passwordText = password, passwordError = null)
        setState(newState)
    }

    override fun onDebugDialogClicked() {
        router.navigateTo(AuthScreen.DebugDialogScreen())
    }

    override fun onLoginClicked() {
        // Set before the request so the loading flag, and any endpoint pick from a later dialog,
        // follow the email path even after a Google or Microsoft attempt.
        currentLoginType = LoginType.EMAIL_PASSWORD
        login(authInteractor.login(state.emailText, state.passwordText))
    }

    /**
     * The loading flag is chosen from currentLoginType when the request starts, and that same flag
     * is cleared when it ends.
     */
    private fun login(loginCompletable: Completable) {
        // Copied into a local so doOnTerminate clears the same flag doOnSubscribe set; reading the
        // field there would clear another flag if the user started a different sign-in
        // mid-request.
        val loginType = currentLoginType
        loginCompletable.observeOnMain()
            .doOnSubscribe { showLoading(loginType, true) }
            .doOnTerminate { showLoading(loginType, false) }
            .subscribeBy(onComplete = {
                router.newRootScreen(screenProvider.provideMainScreen())
            }, onError = { throwable ->
                when (throwable) {
                    is ManyEndpointsError -> {
                        // Several endpoints match; the user's pick lands in onItemClicked, which
                        // resumes whichever path currentLoginType holds.
                        showEndpointDialog(throwable.endpoints)
                    }
                    is TextValidationError -> {
                        // A field missing from errorsMap yields null, so its old error is cleared;
                        // for example, a map holding only EMAIL shows the email error and removes
                        // any earlier password error.
                        val newState = state.copy(
                            emailError = throwable.errorsMap[TextType.EMAIL],
                            passwordError = throwable.errorsMap[TextType.PASSWORD]
                        )
                        setState(newState)
                    }
                    else -> {
                        handleError(throwable)
                    }
                }
            }).also { it.disposeOnCleared() }
    }

    /**
     * Only the given login type's flag changes. The other two flags keep their values.
     */
    private fun showLoading(loginType: LoginType, isLoading: Boolean) {
        // The when is an expression, so it must cover every LoginType and a new type forces a new
        // branch here.
        val newState =
            when (loginType) {
                LoginType.EMAIL_PASSWORD -> state.copy(isLoading = isLoading)
                LoginType.GOOGLE -> state.copy(isGoogleLoading = isLoading)
                LoginType.MICROSOFT -> state.copy(isMicrosoftLoading = isLoading)
            }
        setState(newState)
    }

    private fun showEndpointDialog(endpoints: List<String>) {
        // Used both by the ManyEndpointsError path and by third-party sign-in, always with the
        // sign-in title resource.
        router.navigateTo(
            AuthScreen.EndpointDialogScreen(
                resourceProvider.getString(R.string.auth_region_selection_title_sign_in),
                endpoints
            )
        )
    }

    override fun onLoginWithGoogleClicked() {
        loginThirdParty(LoginType.GOOGLE)
    }

    private fun loginThirdParty(loginType: LoginType) {
        currentLoginType = loginType

        // Exactly one endpoint goes straight to the provider page; any other count, including
        // zero, opens the selection dialog with the list as given.
        val endpoints = authInteractor.getEndpoints()
        if (endpoints.size == 1) {
            showThirdPartyLogin(endpoints.first())
        } else {
            showEndpointDialog(endpoints)
        }
    }

    private fun showThirdPartyLogin(endpoint: String) {
        // The URL depends on both the endpoint and currentLoginType, so the field must already
        // hold GOOGLE or MICROSOFT here.
        val url = authInteractor.getThirdPartyLoginUrl(endpoint, currentLoginType)
        // Registered before navigating so the result the page sends under
        // THIRD_PARTY_LOGIN_RESULT_KEY is caught; the value must be a ThirdPartyLoginResult or the
        // cast throws, and it is only stored, not acted on.
        router.setResultListener(THIRD_PARTY_LOGIN_RESULT_KEY) { 
            updateThirdPartyLoginResult(it as ThirdPartyLoginResult)
        }.also { it.disposeOnCleared() }
        router.navigateTo(
            AuthScreen.ThirdPartyLoginScreen(
                currentLoginType,
                url, THIRD_PARTY_LOGIN_RESULT_KEY
            )
        )
    }

    private fun updateThirdPartyLoginResult(thirdPartyLoginResult: ThirdPartyLoginResult?) {
        val newState = state.copy(thirdPartyLoginResult = thirdPartyLoginResult)
        setState(newState)
    }

    override fun onLoginWithMicrosoftClicked() {
        loginThirdParty(LoginType.MICROSOFT)
    }

    override fun checkThirdPartyLoginResult() {
        // Nothing happens while no result is stored; on Success the login runs with
        // currentLoginType still set to the provider, so that provider's loading flag shows.
        state.thirdPartyLoginResult?.let { result ->
            when (result) {
                is ThirdPartyLoginResult.Success -> login(authInteractor.login(result))
                is ThirdPartyLoginResult.Error -> {
                    router.navigateTo(ErrorDialogScreen(errorMessage = result.error))
                    // Clearing the stored result keeps the error dialog from reopening the next
                    // time this check runs.
                    updateThirdPartyLoginResult(null)
                }
            }
        }
    }

    override fun onRestorePasswordClicked() {
        // The restore screen sends its email back under EMAIL_RESULT_KEY; passing it through
        // onEmailTextChanged copies it into the field and clears any email error.
        router.setResultListener(EMAIL_RESULT_KEY) {
            onEmailTextChanged(it as String)
        }.also { it.disposeOnCleared() }
        // The current email is passed along so the restore form opens prefilled.
        router.navigateTo(AuthScreen.RestorePasswordScreen(state.emailText, EMAIL_RESULT_KEY))
    }

    /**
     * Called when the user picks an endpoint from the dialog; the endpoint string comes from the
     * item's resource and the branch follows currentLoginType.
     */
    override fun onItemClicked(item: Endpoint) {
        when (currentLoginType) {
            // Retries the email login with the typed credentials against the chosen endpoint.
            LoginType.EMAIL_PASSWORD ->
                login(
                    authInteractor.loginWithEndpoint(
                        state.emailText,
                        state.passwordText, resourceProvider.getString(item.endpointRes)
                    )
                )
            LoginType.GOOGLE -> {
                showThirdPartyLogin(resourceProvider.getString(item.endpointRes))
            }
            LoginType.MICROSOFT -> {
                showThirdPartyLogin(resourceProvider.getString(item.endpointRes))
            }
        }
    }

    /**
     * Each key pairs a result listener with the screen that sends to it, so that screen must send
     * under the same key.
     */
    private companion object {
        const val EMAIL_RESULT_KEY = "email"
        const val THIRD_PARTY_LOGIN_RESULT_KEY = "third_party_login"
    }
}

/*
 * Runs a third-party login and hands its outcome back through the router. The page-loading
 * callbacks only toggle isLoading in the state. handleRedirect watches each URL and acts only on
 * those that start with the app's redirect scheme. It parses that URL's query into a Success or
 * Error result, sends it under resultKey, then exits. Closing the screen sends an Error result the
 * same way, so the caller gets a result on either path.
 */
package com.raltania.auth.presentation.viewmodels

import android.net.Uri
import com.raltania.auth.R
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import com.raltania.auth.presentation.states.ThirdPartyLoginState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.presentation.viewmodels.BaseViewModel

class ThirdPartyLoginViewModelImpl(
    private val resourceProvider: ResourceProvider,
    override val initialUrl: String,
    override val loginType: LoginType,
    private val resultKey: String
) : BaseViewModel<ThirdPartyLoginState>(ThirdPartyLoginState()), ThirdPartyLoginViewModel {

    private companion object {
        private const val INCORRECT_URL_SYMBOL = "#"

        private const val ERROR_PARAM = "error"

        private const val ERROR_PARAM_LOCKED = "locked"

        private const val TOKEN_PARAM = "token"

        private const val REFRESH_TOKEN_PARAM = "refreshToken"

        private const val USER_ACCOUNT_ID_PARAM = "userAccountId"

        private const val REDIRECT_URL = "raltania://"
    }

    override fun onPageLoadingStarted() {
        updateLoading(true)
    }

    override fun onPageLoadingStoped() {
        updateLoading(false)
    }

    // Returns false when the url is our redirect and has been handled here.
    override fun handleRedirect(url: String): Boolean {
        // Any other URL returns true. The result is sent before exit() so it is queued before this
        // screen leaves.
        return if (url.startsWith(REDIRECT_URL)) {
            val result = parseUrl(url)
            router.sendResult(resultKey, result)
            router.exit()
            false
        } else {
            true
        }
    }

    /**
     * copy keeps every other state field as it was.
     */
    private fun updateLoading(isLoading: Boolean) {
        state = state.copy(isLoading = isLoading)
    }

    private fun parseUrl(url: String): ThirdPartyLoginResult {
        val cleanedUrl = url.replace(INCORRECT_URL_SYMBOL, "")
        val uri = Uri.parse(cleanedUrl)
        val error = uri.getQueryParameter(ERROR_PARAM)
        return if (error == null) {
            val accessToken = uri.getQueryParameter(TOKEN_PARAM)
            val refreshToken = uri.getQueryParameter(REFRESH_TOKEN_PARAM)
            val userAccountId = uri.getQueryParameter(USER_ACCOUNT_ID_PARAM)?.toLong()
            // If any one of the three values is missing, the redirect counts as a failure with the
            // default message.
            if (accessToken != null && refreshToken != null && userAccountId != null) {
                ThirdPartyLoginResult.Success(accessToken, refreshToken, userAccountId)
            } else {
                ThirdPartyLoginResult.Error(getDefaultErrorText())
            }
        } else {
            // Only the exact value "locked" gets its own message. Any other error value falls back
            // to the default text.
            val errorText = if (error == ERROR_PARAM_LOCKED) {
                resourceProvider.getString(R.string.auth_login_locked_error)
            } else {
                getDefaultErrorText()
            }
            ThirdPartyLoginResult.Error(errorText)
        }
    }

    /**
     * The login type's title is put into the generic error string. Parse failures and close both
     * use this text.
     */
    private fun getDefaultErrorText(): String {
        val loginTypeTitle = resourceProvider.getString(loginType.titleRes)
        return resourceProvider.getString(R.string.auth_login_third_party_error, loginTypeTitle)
    }

    override fun onCloseClicked() {
        router.sendResult(resultKey, ThirdPartyLoginResult.Error(getDefaultErrorText()))
        router.exit()
    }
}

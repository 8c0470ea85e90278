/*
 * Declares the third-party login page's contract: the starting URL and LoginType it opens with,
 * redirect handling, page-load start and stop callbacks, and closing.
 */
package com.raltania.auth.presentation.viewmodels

import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.presentation.states.ThirdPartyLoginState
import com.raltania.core.presentation.viewmodels.ViewModel

interface ThirdPartyLoginViewModel : ViewModel<ThirdPartyLoginState> {

    val initialUrl: String
    val loginType: LoginType
    fun handleRedirect(url: String): Boolean
    fun onPageLoadingStarted()
    fun onPageLoadingStoped()
    fun onCloseClicked()
}

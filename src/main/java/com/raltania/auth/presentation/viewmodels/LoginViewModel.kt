/*
 * Declares what the login screen can ask of its view model: email and password edits, email,
 * Google and Microsoft sign-in, password restore, a debug dialog and endpoint picks through
 * OnItemClickListener, with the state published as LoginState.
 */
package com.raltania.auth.presentation.viewmodels

import com.raltania.auth.presentation.states.LoginState
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface LoginViewModel : ViewModel<LoginState>, OnItemClickListener<Endpoint> {

    fun onEmailTextChanged(email: String)
    fun onPasswordTextChanged(password: String)
    fun onDebugDialogClicked()
    fun onLoginClicked()
    fun onLoginWithGoogleClicked()
    fun onLoginWithMicrosoftClicked()
    fun checkThirdPartyLoginResult()
    fun onRestorePasswordClicked()
    fun getLogoType(): LogoType
}

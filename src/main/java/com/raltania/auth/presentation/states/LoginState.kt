/*
 * Immutable login screen state holding typed credentials, per-field errors and the latest
 * third-party sign-in result.
 */
package com.raltania.auth.presentation.states

import android.os.Parcelable
import com.raltania.auth.domain.data.ThirdPartyLoginResult
import kotlinx.parcelize.Parcelize

/**
 * Separate loading flags let plain, Google and Microsoft sign-in each show their own progress.
 */
@Parcelize
data class LoginState(
    val emailText: String = "",
    val emailError: String? = null,
    val passwordText: String = "",
    val passwordError: String? = null,
    val isLoading: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val isMicrosoftLoading: Boolean = false,
    val thirdPartyLoginResult: ThirdPartyLoginResult? = null
) : Parcelable

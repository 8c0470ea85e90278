/*
 * Third-party login state carrying only a loading flag, which defaults to false.
 */
package com.raltania.auth.presentation.states

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThirdPartyLoginState(
    val isLoading: Boolean = false
) : Parcelable

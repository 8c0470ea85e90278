/*
 * Restore-password screen state; emailText has no default, so every creator must supply it.
 */
package com.raltania.auth.presentation.states

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RestorePasswordState(
    val emailText: String,
    val emailError: String? = null,
    val isLoading: Boolean = false
): Parcelable

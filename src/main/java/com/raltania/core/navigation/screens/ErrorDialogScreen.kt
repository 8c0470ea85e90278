/*
 * Describes an error message dialog with an optional title, built through the error factory of
 * MessageDialogFragment; the key defaults to error.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.MessageDialogFragment

class ErrorDialogScreen(
    override val screenKey: String = "error",
    private val title: String? = null,
    private val errorMessage: String
) : DialogFragmentScreen {
    override fun createDialogFragment(): DialogFragment =
        MessageDialogFragment.createErrorDialog(title, errorMessage)
}

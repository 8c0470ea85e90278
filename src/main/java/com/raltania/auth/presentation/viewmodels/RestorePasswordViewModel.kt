/*
 * Declares the restore-password screen's contract: email edits, the restore button, the dialog
 * positive button identified by screen key, and endpoint picks through OnItemClickListener.
 */
package com.raltania.auth.presentation.viewmodels

import com.raltania.auth.presentation.states.RestorePasswordState
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface RestorePasswordViewModel : ViewModel<RestorePasswordState>,
    OnItemClickListener<Endpoint> {

    fun onEmailTextChanged(email: String)
    fun onRestorePasswordButtonClicked()
    fun onDialogPositiveButtonClicked(screenKey: String)
}

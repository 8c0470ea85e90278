/*
 * Backs the interpreter privacy screen, which starts from a default state and never changes it.
 * Its only behaviour is to answer close and back presses by showing the end-call confirmation
 * dialog.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.presentation.states.CallInterpreterPrivacyState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel

internal class CallInterpreterPrivacyViewModelImpl(
    private val resourceProvider: ResourceProvider
) : BaseViewModel<CallInterpreterPrivacyState>(
    initialState = CallInterpreterPrivacyState(),
), CallInterpreterPrivacyViewModel {

    override fun onCloseClicked() {
        showCloseDialog()
    }

    /**
     * Opens the dialog under the "end_call_dialog" key; the end-call title is also the positive
     * button label.
     */
    private fun showCloseDialog() {
        val title = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            MessageDialogScreen(
                screenKey = "end_call_dialog",
                title = title,
                message = resourceProvider.getString(R.string.end_call_dialog_message),
                positiveButtonText = title,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onBackPressed() {
        // Back does not leave the screen; it routes to the same confirmation dialog.
        showCloseDialog()
    }
}

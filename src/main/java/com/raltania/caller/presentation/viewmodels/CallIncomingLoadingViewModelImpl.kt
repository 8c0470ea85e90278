/*
 * Runs the incoming-call loading screen, which never changes its own state. Both the close button
 * and the back press open the same end-call confirmation dialog through the router. The dialog
 * carries a fixed screen key that is published as a constant. The end-call string serves as both
 * the dialog title and its positive button.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.presentation.states.CallIncomingLoadingState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel

class CallIncomingLoadingViewModelImpl(
    private val resourceProvider: ResourceProvider
) : BaseViewModel<CallIncomingLoadingState>(CallIncomingLoadingState()),
    CallIncomingLoadingViewModel {

    companion object {
        /**
         * Public so that other code can match this dialog's key. The privacy screen uses a
         * different literal key.
         */
        const val INCOMING_CALL_LOADING_END_CALL_DIALOG_SCREEN_KEY = "incoming_call_loading_end_call_dialog"
    }

    override fun onCloseClicked() {
        showCloseDialog()
    }

    private fun showCloseDialog() {
        // Fetched once and reused for the title and the positive button.
        val endCall = resourceProvider.getString(R.string.end_call)

        router.navigateTo(
            MessageDialogScreen(
                screenKey = INCOMING_CALL_LOADING_END_CALL_DIALOG_SCREEN_KEY,
                title = endCall,
                message = resourceProvider.getString(R.string.end_call_dialog_message),
                positiveButtonText = endCall,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    /**
     * Overrides the base back handling, so back opens the confirmation dialog as well.
     */
    override fun onBackPressed() {
        showCloseDialog()
    }
}

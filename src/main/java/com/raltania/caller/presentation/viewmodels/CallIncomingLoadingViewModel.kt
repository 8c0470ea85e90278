/*
 * Contract for the view model of the incoming-call loading screen: its state plus a close action.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallIncomingLoadingState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallIncomingLoadingViewModel : ViewModel<CallIncomingLoadingState> {
    fun onCloseClicked()
}

/*
 * Contract for the view model of the incoming-call privacy screen: its state plus actions to begin
 * video and to close.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallIncomingPrivacyState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallIncomingPrivacyViewModel : ViewModel<CallIncomingPrivacyState> {
    fun onBeginVideoClicked()
    fun onCloseClicked()
}

/*
 * Contract for the interpreter privacy screen's view model: its state plus a close action.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallInterpreterPrivacyState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallInterpreterPrivacyViewModel : ViewModel<CallInterpreterPrivacyState> {

    fun onCloseClicked()
}

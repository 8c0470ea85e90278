/*
 * Contract for the connected-on-another-device screen: its state plus a close action.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallConnectedOnAnotherDeviceState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallConnectedOnAnotherDeviceViewModel : ViewModel<CallConnectedOnAnotherDeviceState> {
    fun onCloseClicked()
}

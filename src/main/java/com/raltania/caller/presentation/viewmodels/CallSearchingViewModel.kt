/*
 * Contract for the call-searching screen: its state type plus handlers for closing and for the
 * rollover actions.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallSearchingState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallSearchingViewModel : ViewModel<CallSearchingState> {
	fun onCloseClicked()
	fun onRolloverClicked()
	fun onCancelRolloverClicked()
}

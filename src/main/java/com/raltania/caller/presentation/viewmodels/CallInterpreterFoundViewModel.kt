/*
 * Contract for the interpreter-found screen's view model: its state plus a close action.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallInterpreterFoundState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallInterpreterFoundViewModel : ViewModel<CallInterpreterFoundState> {

    fun onCloseClicked()
}

/*
 * Contract for the dial pad screen, exposing its state and callbacks for keys, country selection,
 * delete, long-press delete and calling.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.domain.dto.Country
import com.raltania.caller.presentation.states.CallDialPadState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallDialPadViewModel : ViewModel<CallDialPadState> {
    fun onDialPadKeyClicked(key: String)
    fun onCountrySelected(country: Country)
    fun onDeleteClicked()
    fun onDeleteLongClicked()
    fun onCallClicked()
}

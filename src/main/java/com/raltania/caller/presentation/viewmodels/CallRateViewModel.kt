/*
 * Contract for the call rating screen: separate handlers for participant and call-quality rating
 * changes, and a submit action.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallRateState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallRateViewModel : ViewModel<CallRateState> {

    fun onParticipantRatingChanged(rating: Float)

    fun onCallQualityRatingChanged(rating: Float)

    fun onRateClicked()
}

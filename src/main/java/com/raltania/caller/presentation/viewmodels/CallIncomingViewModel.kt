/*
 * Contract for the incoming-call view model: it exposes the call type, takes a fragment to set up
 * a permissions requester and handles the answer and close actions.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment
import com.raltania.caller.presentation.states.CallIncomingState
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallIncomingViewModel : ViewModel<CallIncomingState> {
    val callType: CallType

    fun setupPermissionsRequester(fragment: Fragment)
    fun onAnswerClicked()
    fun onCloseClicked()
}

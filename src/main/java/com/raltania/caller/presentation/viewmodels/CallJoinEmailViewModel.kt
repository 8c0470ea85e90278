/*
 * Contract for the call-join email form: a handler for each editable field, plus send and cancel
 * actions.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallJoinEmailState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallJoinEmailViewModel : ViewModel<CallJoinEmailState> {

    fun onEmailTextChanged(email: String)

    fun onSubjectTextChanged(subject: String)

    fun onBodyTextChanged(body: String)

    fun onSendClicked()

    fun onCancelClicked()
}

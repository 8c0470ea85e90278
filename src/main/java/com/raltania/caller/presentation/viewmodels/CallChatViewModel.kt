/*
 * Declares the actions a call chat screen sends to its view model: message edits, sending, closing
 * and dismissal.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.CallChatState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallChatViewModel : ViewModel<CallChatState> {
    fun onMessageTextChanged(message: String)
    fun onSendClicked()
    fun onCloseClicked()
    fun onDismissed()
}

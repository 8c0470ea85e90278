/*
 * Declares the actions an audio call screen forwards to its view model, which has AudioCallState
 * as its state. It also receives participant clicks from the audio participants adapter.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.adapters.AudioParticipantsAdapterDelegate
import com.raltania.caller.presentation.states.AudioCallState
import com.raltania.core.presentation.viewmodels.ViewModel

interface AudioCallViewModel : ViewModel<AudioCallState>,
    AudioParticipantsAdapterDelegate.OnAudioParticipantClickListener {

    fun onMuteClicked()
    fun onHangupClicked()
    fun onChatClicked()
    fun onParticipantAddClicked()
    fun onAudioDeviceClicked()
}

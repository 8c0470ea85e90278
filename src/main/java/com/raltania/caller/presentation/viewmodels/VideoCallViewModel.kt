/*
 * Declares the contract for a video call screen's view model: it publishes VideoCallState,
 * receives clicks on list items and on confirmation info, and takes one callback for each call
 * control the screen offers.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.adapters.VideoParticipantConfirmationsAdapterDelegate
import com.raltania.caller.presentation.states.VideoCallState
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface VideoCallViewModel : ViewModel<VideoCallState>, OnItemClickListener<ListItem>,
    VideoParticipantConfirmationsAdapterDelegate.OnConfirmationInfoClickListener {

    fun onHangupClicked()
    fun onMuteClicked()
    /**
     * The isMirror flag arrives together with the camera click.
     */
    fun onCameraClicked(isMirror: Boolean)
    fun onAudioDeviceClicked()
    fun onChatClicked()
    fun onIncognitoClicked()
    fun onScreenClicked()
    fun onScreenDoubleClicked()
    fun onParticipantAddClicked()
}

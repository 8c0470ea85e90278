/*
 * Shows a read-only summary of a call connected on another device, built once from
 * ParticipantFoundDto in the constructor, and turns both close and back into an end-call
 * confirmation dialog. Null company and name become empty strings, and the languages line is
 * translation_format filled with languageFromName and languageToName.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.CallConnectedOnAnotherDeviceState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel

class CallConnectedOnAnotherDeviceViewModelImpl(
    private val resourceProvider: ResourceProvider, participantFoundDto: ParticipantFoundDto
) :
    BaseViewModel<CallConnectedOnAnotherDeviceState>(
        CallConnectedOnAnotherDeviceState(
            clientCompany = participantFoundDto.participantInfo.companyName ?: "",
            clientImageKey = participantFoundDto.participantInfo.imageKey,
            clientName = participantFoundDto.participantInfo.requiredName ?: "",
            languagesText = resourceProvider.getString(
                R.string.translation_format,
                participantFoundDto.languageFromName,
                participantFoundDto.languageToName
            ),
            serviceTypeText = participantFoundDto.serviceTypeName
        )
    ), CallConnectedOnAnotherDeviceViewModel {

    override fun onCloseClicked() = showCloseDialog()

    /**
     * Only navigates to the dialog keyed end_call_dialog; the end_call text fills two of its
     * arguments, and nothing here ends the call itself.
     */
    private fun showCloseDialog() {
        val endCall = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            MessageDialogScreen(
                "end_call_dialog",
                endCall,
                resourceProvider.getString(R.string.end_call_dialog_message),
                endCall,
                resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onBackPressed() = showCloseDialog()
}

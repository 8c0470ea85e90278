/*
 * Holds the read-only state of the interpreter-found screen, built once from the participant DTO.
 * Close and back presses become an end-call confirmation dialog routed through the base view
 * model's router.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.CallInterpreterFoundState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel

/**
 * Null company and name become empty strings, and a missing rating becomes 0f. The languages line
 * is formatted from the source and target language names.
 */
internal class CallInterpreterFoundViewModelImpl(
    private val resourceProvider: ResourceProvider,
    participantFoundDto: ParticipantFoundDto
) : BaseViewModel<CallInterpreterFoundState>(
    CallInterpreterFoundState(
        interpreterCompany = participantFoundDto.participantInfo.companyName ?: "",
        interpreterImageKey = participantFoundDto.participantInfo.imageKey,
        interpreterName = participantFoundDto.participantInfo.requiredName ?: "",
        interpreterRating = participantFoundDto.participantInfo.rating?.toFloat() ?: 0f,
        languagesText = resourceProvider.getString(
            R.string.translation_format,
            participantFoundDto.languageFromName,
            participantFoundDto.languageToName
        ),
        serviceTypeText = participantFoundDto.serviceTypeName,
    )
), CallInterpreterFoundViewModel {

    override fun onCloseClicked() {
        showCloseDialog()
    }

    /**
     * Uses the same "end_call_dialog" key as the other call screens, with the title reused as the
     * positive button text.
     */
    private fun showCloseDialog() {
        val title = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            MessageDialogScreen(
                screenKey = "end_call_dialog",
                title = title,
                message = resourceProvider.getString(R.string.end_call_dialog_message),
                positiveButtonText = title,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onBackPressed() {
        // Back shows the confirmation dialog instead of exiting.
        showCloseDialog()
    }
}

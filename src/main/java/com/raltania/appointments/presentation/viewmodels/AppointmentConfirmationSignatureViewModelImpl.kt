/*
 * Walks through the signers who still must sign an appointment, one at a time. The state holds the
 * remaining signers, the current one, and whether anything has been drawn. onDraw sets that flag,
 * which switches the buttons from Close/Previous and Skip to Clear and Upload/Upload next. Next
 * with a drawing uploads it through the interactor, then drops that signer and moves to the first
 * one left. Without a drawing, Next only skips ahead. Every exit path sends the current state back
 * under resultKey.
 */
package com.raltania.appointments.presentation.viewmodels

import android.graphics.Bitmap
import com.raltania.appointments.R
import com.raltania.appointments.domain.dto.AppointmentSignatureRequired
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.ForbiddenError
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The state passed in has its title and button labels recomputed for its current signer with
 * nothing drawn. Companion functions can be used in the superclass argument because they do not
 * touch instance state.
 */
class AppointmentConfirmationSignatureViewModelImpl(
    private val appointmentDetailInteractor: AppointmentDetailInteractor,
    private val resultKey: String,
    private val resourceProvider: ResourceProvider,
    state: AppointmentConfirmationSignatureState
) : BaseViewModel<AppointmentConfirmationSignatureState>(
    state.copy(
        signatureRequiredTitleText = getSignatureRequiredTitleText(
            state.signatureRequired,
            resourceProvider
        ),
        prevText = getPrevTextForSignature(
            state.signatureRequired,
            state.signaturesRequired,
            false,
            resourceProvider
        ),
        nextText = getNextTextForSignature(
            state.signatureRequired,
            state.signaturesRequired,
            false,
            resourceProvider
        )
    )
), AppointmentConfirmationSignatureViewModel {

    /**
     * Leaving by any route first sends the current state under resultKey, so the caller receives
     * the signers still required.
     */
    override fun onBackPressed() {
        router.sendResult(resultKey, state)
        super.onBackPressed()
    }

    /**
     * Same result as back: the caller gets the state before the screen exits.
     */
    override fun onCloseClicked() {
        router.sendResult(resultKey, state)
        router.exit()
    }

    override fun onPrevSignatureClicked() {
        // index is the current signer's position in the list. When a drawing is present, Previous
        // acts as Clear: the signer stays and only the labels and signatureEntered are reset in
        // state.
        val index = state.signaturesRequired.indexOf(state.signatureRequired)
        if (state.signatureEntered) {
            setState(
                state.copy(
                    signatureRequiredTitleText = getSignatureRequiredTitleText(
                        state.signatureRequired,
                        resourceProvider
                    ),
                    prevText = getPrevTextForSignature(
                        state.signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    nextText = getNextTextForSignature(
                        state.signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    signatureEntered = false
                )
            )
        } else if (index == 0) {
            // At the first signer with nothing drawn, Previous acts as Close.
            router.sendResult(resultKey, state)
            router.exit()
        } else if (index != 0) {
            // Steps back one signer, for example from index 2 to index 1. signatureEntered is
            // already false here, because the first branch handles true.
            val signatureRequired = state.signaturesRequired[index - 1]
            setState(
                state.copy(
                    signatureRequiredTitleText = getSignatureRequiredTitleText(
                        signatureRequired,
                        resourceProvider
                    ),
                    prevText = getPrevTextForSignature(
                        signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    nextText = getNextTextForSignature(
                        signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    signatureRequired = signatureRequired
                )
            )
        }
    }

    override fun onNextSignatureClicked(bitmap: Bitmap) {
        // lastIndex is size minus one, so with three signers index 2 is the last.
        val index = state.signaturesRequired.indexOf(state.signatureRequired)
        val lastIndex = state.signaturesRequired.size - 1
        // With a drawing, Next uploads it for the current signer; nothing happens if the current
        // signer is null.
        if (state.signatureEntered) {
            state.signatureRequired?.also {
                // The index is captured before the request. On success that signer is removed from
                // a copy of the list, and the reduced list becomes signaturesRequired.
                appointmentDetailInteractor
                    .confirmAppointmentSignature(
                        state.appointmentId,
                        it.userAccountId,
                        bitmap
                    )
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updateLoading(true) }
                    .doOnTerminate { updateLoading(false) }
                    .subscribeBy(
                        onError = ::handleError,
                        onComplete = {
                            val mutableSignatureRequired = state.signaturesRequired.toMutableList()
                            mutableSignatureRequired.removeAt(index)
                            if (mutableSignatureRequired.isEmpty()) {
                                // The uploaded signer was the only one left. The empty list and a
                                // null signer are stored before the result is sent, so the caller
                                // sees that no signers remain.
                                setState(
                                    state.copy(
                                        signatureRequired = null,
                                        signaturesRequired = mutableSignatureRequired
                                    )
                                )
                                router.sendResult(resultKey, state)
                                router.exit()
                            } else {
                                // The first remaining signer becomes current, not the one after
                                // the removed position. For example, signing B in [A, B, C] leaves
                                // [A, C] and moves to A.
                                mutableSignatureRequired.first().also { newSignatureRequired ->
                                    setState(
                                        state.copy(
                                            signatureRequiredTitleText = getSignatureRequiredTitleText(
                                                newSignatureRequired,
                                                resourceProvider
                                            ),
                                            prevText = getPrevTextForSignature(
                                                newSignatureRequired,
                                                mutableSignatureRequired,
                                                false,
                                                resourceProvider
                                            ),
                                            nextText = getNextTextForSignature(
                                                newSignatureRequired,
                                                mutableSignatureRequired,
                                                false,
                                                resourceProvider
                                            ),
                                            signatureRequired = newSignatureRequired,
                                            signaturesRequired = mutableSignatureRequired,
                                            signatureEntered = false
                                        )
                                    )
                                }
                            }
                        }
                    )
                    .disposeOnCleared()
            }
        } else if (index == lastIndex) {
            // At the last signer with nothing drawn, Skip closes the screen, and that signer stays
            // in signaturesRequired.
            router.sendResult(resultKey, state)
            router.exit()
        } else if (index != lastIndex) {
            // Advances one signer without removing the skipped one, so it is still required.
            val signatureRequired = state.signaturesRequired[index + 1]
            setState(
                state.copy(
                    signatureRequiredTitleText = getSignatureRequiredTitleText(
                        signatureRequired,
                        resourceProvider
                    ),
                    prevText = getPrevTextForSignature(
                        signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    nextText = getNextTextForSignature(
                        signatureRequired,
                        state.signaturesRequired,
                        false,
                        resourceProvider
                    ),
                    signatureRequired = signatureRequired
                )
            )
        }
    }

    /**
     * Called from doOnSubscribe and doOnTerminate, so the loader shows from subscription until the
     * upload completes or fails.
     */
    private fun updateLoading(isVisible: Boolean) {
        setState(
            state.copy(
                loadingIsVisible = isVisible
            )
        )
    }

    /**
     * A ForbiddenError is replaced by one whose message says the appointment is already signed,
     * keeping the original errors list. Any other error reaches the base handler unchanged.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(
            if (throwable is ForbiddenError) {
                ForbiddenError(
                    errorMessage = resourceProvider.getString(
                        R.string.this_appointment_has_already_been_signed
                    ),
                    errors = throwable.errors
                )
            } else {
                throwable
            }
        )
    }

    /**
     * Called by the drawing view once the user draws. Only the button labels and the flag change;
     * the title stays.
     */
    override fun onDraw() {
        setState(
            state.copy(
                prevText = getPrevTextForSignature(
                    state.signatureRequired,
                    state.signaturesRequired,
                    true,
                    resourceProvider
                ),
                nextText = getNextTextForSignature(
                    state.signatureRequired,
                    state.signaturesRequired,
                    true,
                    resourceProvider
                ),
                signatureEntered = true
            )
        )
    }

    /**
     * These take every input as a parameter, which is why the constructor can call them before the
     * instance exists.
     */
    private companion object {
        fun getSignatureRequiredTitleText(
            signatureRequired: AppointmentSignatureRequired?,
            resourceProvider: ResourceProvider
        ): String {
            // Gives an empty title when there is no current signer or the signer has no fullName.
            return signatureRequired?.fullName
                ?.let {
                    resourceProvider.getString(
                        R.string.get_signature_of,
                        it
                    )
                } ?: ""
        }

        fun getPrevTextForSignature(
            signatureRequired: AppointmentSignatureRequired?,
            signaturesRequired: List<AppointmentSignatureRequired>,
            signatureEntered: Boolean,
            resourceProvider: ResourceProvider
        ): String {
            // With nothing drawn, the label is Close at index 0 and Previous anywhere else. A
            // signer not found in the list gets -1 and so shows Previous. Once something is drawn,
            // the label is Clear.
            return if (!signatureEntered) {
                val firstIndex = 0
                if (signaturesRequired.indexOf(signatureRequired) == firstIndex) {
                    resourceProvider.getString(R.string.close)
                } else {
                    resourceProvider.getString(R.string.previous)
                }
            } else {
                resourceProvider.getString(R.string.clear)
            }
        }

        fun getNextTextForSignature(
            signatureRequired: AppointmentSignatureRequired?,
            signaturesRequired: List<AppointmentSignatureRequired>,
            signatureEntered: Boolean,
            resourceProvider: ResourceProvider
        ): String {
            return if (!signatureEntered) {
                resourceProvider.getString(R.string.skip)
            } else {
                // With three signers, index 1 is below 2 and shows Upload next, while index 2
                // shows Upload. Before any drawing, the label is always Skip.
                if (signaturesRequired.indexOf(signatureRequired) < signaturesRequired.size - 1) {
                    resourceProvider.getString(R.string.upload_next)
                } else {
                    resourceProvider.getString(R.string.upload)
                }
            }
        }
    }
}

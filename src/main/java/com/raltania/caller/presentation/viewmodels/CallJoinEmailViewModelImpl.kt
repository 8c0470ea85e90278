/*
 * Runs the call-join email form. State starts with the call id and the prefilled subject and body,
 * and each edit stores the new text and clears that field's error. Send hands the current fields
 * to the interactor. On success the result goes to the router under resultKey and the screen
 * closes. A TextValidationError puts per-field messages on the form; any other error goes to the
 * shared handler.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.domain.interactors.CallJoinEmailInteractor
import com.raltania.caller.presentation.states.CallJoinEmailState
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO

import io.reactivex.rxjava3.kotlin.subscribeBy

internal class CallJoinEmailViewModelImpl(
    private val callJoinEmailInteractor: CallJoinEmailInteractor,
    callId: Long,
    subject: String,
    body: String,
    private val resultKey: String,
) : BaseViewModel<CallJoinEmailState>(
    CallJoinEmailState(
        callId = callId,
        subject = subject,
        body = body,
    )
), CallJoinEmailViewModel {

    /**
     * Clearing the error on every edit keeps a stale validation message from showing next to
     * corrected text.
     */
    override fun onEmailTextChanged(email: String) {
        setState(
            state.copy(
                email = email,
                emailError = null
            )
        )
    }

    override fun onSubjectTextChanged(subject: String) {
        setState(
            state.copy(
                subject = subject,
                subjectError = null
            )
        )
    }

    override fun onBodyTextChanged(body: String) {
        setState(
            state.copy(
                body = body,
                bodyError = null
            )
        )
    }

    /**
     * Sends whatever the fields hold at click time, so edits made while a request is in flight are
     * not included.
     */
    override fun onSendClicked() {
        (
            callJoinEmailInteractor.sendCallJoinEmail(
                callId = state.callId,
                to = state.email,
                subject = state.subject,
                body = state.body
            )
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onSuccess = { callJoinEmailResult ->
                        router.sendResult(resultKey, callJoinEmailResult)
                        router.exit()
                    },
                    onError = { throwable ->
                        if (throwable is TextValidationError) {
                            // A field missing from errorsMap gets null, which also clears any
                            // error it showed before.
                            setState(
                                state.copy(
                                    emailError = throwable.errorsMap[TextType.EMAIL] as String?,
                                    subjectError = throwable.errorsMap[TextType.SUBJECT] as String?,
                                    bodyError = throwable.errorsMap[TextType.BODY] as String?
                                )
                            )
                        } else {
                            handleError(throwable)
                        }
                    }
                )
        ).disposeOnCleared()
    }

    /**
     * Leaves without sending a result under resultKey.
     */
    override fun onCancelClicked() {
        router.exit()
    }
}

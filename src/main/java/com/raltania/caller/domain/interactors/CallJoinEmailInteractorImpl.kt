/*
 * Sends a call-join email in two steps: the email address, subject and body are validated, and
 * only then does the repository request run. A failure from the repository becomes a failed
 * CallJoinEmailResult carrying a localized message. A validation failure is not converted and
 * reaches the subscriber as an error.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.R
import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.presentation.views.listeners.TextType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CallJoinEmailInteractorImpl(
    private val callerRepository: CallerRepository,
    private val resourceProvider: ResourceProvider,
    private val textValidator: TextValidator,
) : CallJoinEmailInteractor {

    override fun sendCallJoinEmail(
        callId: Long,
        to: String,
        subject: String,
        body: String,
    ): Single<CallJoinEmailResult> =
        Completable.fromCallable {
            // Whatever the validator returns is discarded by fromCallable. Only a thrown exception
            // stops the chain before the repository call.
            textValidator.validateTextFields(
                mapOf(
                    TextType.EMAIL to to,
                    TextType.SUBJECT to subject,
                    TextType.BODY to body
                )
            )
        }
            .andThen(
                callerRepository.callJoinByEmail(
                    callId = callId,
                    to = to,
                    subject = subject,
                    body = body
                )
                    .onErrorReturn {
                        // This onErrorReturn covers only the repository call, so any repository
                        // error becomes a false result with the failure string.
                        CallJoinEmailResult(
                            false,
                            resourceProvider.getString(R.string.caller_call_join_email_failed)
                        )
                    }
            )

}

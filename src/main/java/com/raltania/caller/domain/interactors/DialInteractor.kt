/*
 * Session-bound contract for placing a call. It covers form validation, pre-call checking, the
 * call-starting state (as a value and as a stream), timeout and error queries, and the ids of
 * calls taken by or lost to another account. Starting actions return Completable, so the work
 * happens when a caller subscribes.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.core.data.session.SessionListener
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface DialInteractor : SessionListener {

    /**
     * Nullable, so callers must handle the absence of an error.
     */
    fun getCallError(): Throwable?

    fun getCallFormValidationErrors(
        nativeLanguage: Language?,
        languageTo: Language?,
        serviceType: ServiceType?,
        communicationType: CommunicationType?,
    ): String?

    val isStartingCall: Boolean

    fun isCallTimeoutReached(): Boolean

    /**
     * Stream counterpart of the isStartingCall value, for observers that need changes.
     */
    val isStartingCallObservable: Observable<Boolean>

    /**
     * Returns a nullable String id, so callers must handle null.
     */
    fun getCallTakenByOtherAccountUniqueId(): String?

    fun getCallLostAccountUniqueId(): String?

    fun startWithPreCallCheck(
        preCallDto: PreCallDto,
        onSuccessOrComplete: () -> Unit = { },
    ): Completable

    /**
     * Takes a full CallSetupDto. The startWithPreCallCheck variant takes a PreCallDto and a
     * callback that defaults to a no-op.
     */
    fun startCall(callSetupDto: CallSetupDto): Completable
}

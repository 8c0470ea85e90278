/*
 * Declares sending an email that asks someone to join a call.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.domain.dto.CallJoinEmailResult

import io.reactivex.rxjava3.core.Single

interface CallJoinEmailInteractor {
    /**
     * The result is wrapped in CallJoinEmailResult instead of signalling failure as an error.
     */
    fun sendCallJoinEmail(callId: Long, to: String, subject: String, body: String): Single<CallJoinEmailResult>
}

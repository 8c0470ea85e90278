/*
 * Client-only extension of the call contract with video rollover and outgoing-call timeout
 * actions.
 */
package com.raltania.caller.domain.interactors

import io.reactivex.rxjava3.core.Completable

interface ClientCallerInteractor : CallerInteractor {
    val persistentRollover: Boolean

    fun rolloverVideoCall(): Completable

    fun outgoingCallTimeoutReached(): Completable
}

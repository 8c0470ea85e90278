/*
 * Adds interpreter-side operations to CallerInteractor: pickCall, plus setting and observing a
 * delayed-refuse flag.
 */
package com.raltania.caller.domain.interactors

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface InterpreterCallerInteractor : CallerInteractor {

    fun pickCall(): Completable

    fun setDelayedRefuseCall(enabled: Boolean)

    fun getDelayedRefuseCallObservable(): Observable<Boolean>
}

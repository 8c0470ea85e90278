/*
 * Declares a session-aware contract for offering a redial after a call, reporting its countdown
 * progress and handing out a failed-redial id.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.domain.dto.RedialInfoProgress
import com.raltania.core.data.session.SessionListener
import io.reactivex.rxjava3.core.Observable

interface CallRedialInteractor : SessionListener {

    val callRedialAvailableObservable: Observable<Unit>

    val callRedialInfoProgressObservable: Observable<RedialInfoProgress>

    fun getCallRedialFailedId(): String?

    fun markCallRedialing()
}

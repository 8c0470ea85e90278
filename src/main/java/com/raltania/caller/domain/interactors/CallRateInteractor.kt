/*
 * Declares a session-aware contract that exposes hub update events and submits a quality rating
 * and a participant rating for a call as a Completable.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.session.SessionListener
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface CallRateInteractor : SessionListener {

    val updatesObservable: Observable<UpdatesHubEvent>

    fun postCallRating(
        callId: Long,
        callQualityRating: Float,
        participantRating: Float
    ): Completable
}

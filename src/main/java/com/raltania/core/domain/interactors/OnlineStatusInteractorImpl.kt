/*
 * Online status is derived from UpdatesHub events, while the snapshot is read straight from the
 * hub. A change request sends the hub command, then waits for the next status event.
 */
package com.raltania.core.domain.interactors

import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.OnlineStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

class OnlineStatusInteractorImpl(
    private val updatesHub: UpdatesHub
) : OnlineStatusInteractor {

    private companion object {

        const val CHANGE_ONLINE_STATUS_TIMEOUT = 30L

    }

    override fun getOnlineStatusObservable(): Observable<OnlineStatus> {
        // Other hub events are dropped. WentOnline maps to true and WentOffline to false.
        return updatesHub.updatesObservable
            .filter { it is UpdatesHubEvent.WentOffline || it is UpdatesHubEvent.WentOnline }
            .map { OnlineStatus.getOnlineStatus(it is UpdatesHubEvent.WentOnline) }
    }

    override fun getOnlineStatus(): OnlineStatus {
        return updatesHub.onlineStatus
    }

    override fun changeOnlineStatus(): Single<OnlineStatus> {
        // andThen subscribes here only after the hub's Completable completes. It then takes the
        // first status event, or fails after 30 seconds.
        val responseSingle = getOnlineStatusObservable().firstOrError()
            .timeout(CHANGE_ONLINE_STATUS_TIMEOUT, TimeUnit.SECONDS)
        return updatesHub.changeOnlineStatus()
            .andThen(responseSingle)
    }

}

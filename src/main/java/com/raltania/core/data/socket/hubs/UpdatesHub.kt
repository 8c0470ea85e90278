/*
 * Contract for the updates hub: current online status, a subject and observable of
 * UpdatesHubEvent, and a Completable status change.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.domain.dto.OnlineStatus

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

interface UpdatesHub : Hub {

    val onlineStatus: OnlineStatus

    val updatesSubject: PublishSubject<UpdatesHubEvent>

    val updatesObservable: Observable<UpdatesHubEvent>

    fun changeOnlineStatus(): Completable
}

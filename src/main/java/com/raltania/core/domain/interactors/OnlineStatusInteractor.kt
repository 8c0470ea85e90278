/*
 * Online status as a live stream, a current snapshot, and a change request that resolves to the
 * status that follows.
 */
package com.raltania.core.domain.interactors

import com.raltania.core.domain.dto.OnlineStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface OnlineStatusInteractor {

    fun getOnlineStatusObservable(): Observable<OnlineStatus>

    fun getOnlineStatus(): OnlineStatus

    fun changeOnlineStatus(): Single<OnlineStatus>

}

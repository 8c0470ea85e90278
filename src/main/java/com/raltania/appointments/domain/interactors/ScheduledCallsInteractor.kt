/*
 * Declares the scheduled-call operations: reading today's call data once or as a stream of
 * refreshes, joining or completing a call by id, and leaving without an id.
 */
package com.raltania.appointments.domain.interactors

import com.raltania.appointments.domain.dto.TodayScheduledCallData

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ScheduledCallsInteractor {
    fun getTodayScheduledCallDataObservable(): Observable<TodayScheduledCallData>

    fun getTodayScheduledCallData(): Single<TodayScheduledCallData>

    fun joinScheduledCall(id: Long): Completable

    fun leaveScheduledCall(): Completable

    fun completeScheduledCall(id: Long): Completable
}

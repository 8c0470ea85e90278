/*
 * Declares scheduled-call operations: fetching today's call data, joining a call by id and leaving
 * without an id.
 */
package com.raltania.appointments.data.repositories

import com.raltania.appointments.domain.dto.TodayScheduledCallData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ScheduledCallsRepository {
    fun getTodayScheduledCallData(): Single<TodayScheduledCallData>
    fun join(id: Long): Completable
    fun leave(): Completable
}

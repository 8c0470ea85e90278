/*
 * Domain contract for scheduled calls: fetch today's data as a domain object, join by id, or
 * leave.
 */
package com.raltania.appointments.data.api.services

import com.raltania.appointments.domain.dto.TodayScheduledCallData

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface ScheduledCallsService {
    fun getTodayScheduledCallData(): Single<TodayScheduledCallData>
    fun join(id: Long): Completable
    fun leave(): Completable
}

/*
 * Wraps ScheduledCallsApiService. Only the data fetch is transformed, with the response mapper
 * converting the entity inside the Single, so mapper exceptions arrive as the Single's error. join
 * and leave return the API's Completable unchanged.
 */
package com.raltania.appointments.data.api.services

import com.raltania.appointments.data.api.mappers.ScheduledCallsResponseMapper
import com.raltania.appointments.domain.dto.TodayScheduledCallData

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class ScheduledCallsServiceImpl(
        private val scheduledCallsApiService: ScheduledCallsApiService,
        private val scheduledCallsResponseMapper: ScheduledCallsResponseMapper,
) : ScheduledCallsService {

    override fun getTodayScheduledCallData(): Single<TodayScheduledCallData> {
        return scheduledCallsApiService.getTodayScheduledCallData()
                .map(scheduledCallsResponseMapper::mapTodayScheduledCallDataResponse)
    }

    override fun join(id: Long): Completable {
        return scheduledCallsApiService.join(id)
    }

    override fun leave(): Completable {
        // leave takes no id, so the request names no call; it is the same GET with no path
        // parameter.
        return scheduledCallsApiService.leave()
    }
}

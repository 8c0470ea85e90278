/*
 * Forwards each scheduled-call operation directly to ScheduledCallsService, returning its Single
 * or Completable unchanged.
 */
package com.raltania.appointments.data.repositories

import com.raltania.appointments.data.api.services.ScheduledCallsService
import com.raltania.appointments.domain.dto.TodayScheduledCallData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ScheduledCallsRepositoryImpl(private val scheduledCallsService: ScheduledCallsService) :
    ScheduledCallsRepository {
    override fun getTodayScheduledCallData(): Single<TodayScheduledCallData> {
        return scheduledCallsService.getTodayScheduledCallData()
    }

    override fun join(id: Long): Completable {
        return scheduledCallsService.join(id)
    }

    /**
     * No id is passed, so the service alone decides which call is left.
     */
    override fun leave(): Completable {
        return scheduledCallsService.leave()
    }
}

/*
 * Implements the scheduled-call operations by delegating to repositories and turns socket update
 * events into fresh reads of today's call data. Join and leave go to the scheduled-calls
 * repository. Completion goes to the appointments repository as a COMPLETE trigger.
 */
package com.raltania.appointments.domain.interactors

import com.raltania.appointments.data.repositories.AppointmentsRepository
import com.raltania.appointments.data.repositories.ScheduledCallsRepository
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.domain.dto.TodayScheduledCallData
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ScheduledCallsInteractorImpl(
    private val appointmentsRepository: AppointmentsRepository,
    private val scheduledCallsRepository: ScheduledCallsRepository,
    private val updatesHub: UpdatesHub
) : ScheduledCallsInteractor {
    override fun getTodayScheduledCallDataObservable(): Observable<TodayScheduledCallData> {
        // Only quantity, participation and can-join events pass this filter, and each one starts a
        // new repository read. flatMapSingle merges overlapping reads in completion order, and an
        // error from any read ends the stream.
        return updatesHub.updatesObservable
            .filter {
                it is UpdatesHubEvent.ScheduledCallQuantity ||
                    it is UpdatesHubEvent.ScheduledCallParticipation ||
                    it is UpdatesHubEvent.CanJoinToScheduledCall
            }
            .flatMapSingle {
                getTodayScheduledCallData()
            }
    }

    override fun getTodayScheduledCallData(): Single<TodayScheduledCallData> =
        scheduledCallsRepository.getTodayScheduledCallData()

    override fun joinScheduledCall(id: Long): Completable =
        scheduledCallsRepository.join(id)

    override fun leaveScheduledCall(): Completable =
        scheduledCallsRepository.leave()

    override fun completeScheduledCall(id: Long): Completable =
        appointmentsRepository.appointmentAction(id, AppointmentTrigger.COMPLETE)
}

/*
 * Contract for operations on a single appointment: loading it, confirming its time or a signature
 * image, triggering an action or a cancellation with an AppointmentTrigger, and streaming
 * UpdatesHubEvent updates. Commands return Completable, the load returns a Single and updates
 * arrive through an Observable.
 */
package com.raltania.appointments.domain.interactors

import android.graphics.Bitmap
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

interface AppointmentDetailInteractor {

    fun loadAppointment(appointmentId: Long): Single<AppointmentInfo>

    fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date,
    ): Completable

    /**
     * userAccountId may be null, and the signature is passed as an in-memory Bitmap.
     */
    fun confirmAppointmentSignature(
        appointmentId: Long,
        userAccountId: Long?,
        signatureBitmap: Bitmap,
    ): Completable

    fun getUpdatesObservable(): Observable<UpdatesHubEvent>

    fun appointmentAction(
        appointmentId: Long,
        action: AppointmentTrigger,
    ): Completable

    fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger,
    ): Completable
}

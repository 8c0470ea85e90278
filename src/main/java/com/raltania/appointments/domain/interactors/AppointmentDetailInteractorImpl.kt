/*
 * Implements the appointment contract mostly by delegating straight to AppointmentsRepository and
 * by exposing UpdatesHub's updates stream. Signature confirmation is the only method with its own
 * logic. It writes the bitmap to a file through FileProvider and uploads that file through the
 * repository. A failed save becomes a Completable error carrying a localized message from
 * ResourceProvider. No state is kept beyond the injected collaborators.
 */
package com.raltania.appointments.domain.interactors

import android.graphics.Bitmap
import com.raltania.appointments.R
import com.raltania.appointments.data.repositories.AppointmentsRepository
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.errors.BusinessLogicError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class AppointmentDetailInteractorImpl(
    private val appointmentsRepository: AppointmentsRepository,
    private val fileProvider: FileProvider,
    private val resourceProvider: ResourceProvider,
    private val updatesHub: UpdatesHub,
) : AppointmentDetailInteractor {

    override fun loadAppointment(appointmentId: Long): Single<AppointmentInfo> {
        return appointmentsRepository.getAppointmentInfo(appointmentId)
    }

    override fun confirmAppointmentTime(
        appointmentId: Long,
        startTime: Date,
        endTime: Date,
    ): Completable {
        return appointmentsRepository.confirmAppointmentTime(appointmentId, startTime, endTime)
    }

    override fun confirmAppointmentSignature(
        appointmentId: Long,
        userAccountId: Long?,
        signatureBitmap: Bitmap,
    ): Completable {
        // saveBitmapToFile returns a nullable file. A non-null file goes to the repository, while
        // null falls through the elvis to the error branch below, so the upload is never attempted
        // without a saved file.
        return fileProvider.saveBitmapToFile(signatureBitmap)?.let { signatureFile ->
            appointmentsRepository.confirmAppointmentSignature(
                appointmentId,
                userAccountId,
                signatureFile
            )
        } ?: run {
            // The error is returned inside a Completable rather than thrown, so subscribers
            // receive it through onError; it carries an empty errors list.
            Completable.error(
                BusinessLogicError(
                    errorMessage = resourceProvider.getString(R.string.error_empty_state_data_update),
                    errors = emptyList()
                )
            )
        }
    }

    override fun getUpdatesObservable(): Observable<UpdatesHubEvent> {
        return updatesHub.updatesObservable
    }

    override fun appointmentAction(appointmentId: Long, action: AppointmentTrigger): Completable {
        return appointmentsRepository.appointmentAction(
            appointmentId = appointmentId,
            action = action,
        )
    }

    override fun appointmentCancel(
        appointmentId: Long,
        reason: AppointmentCancelReason,
        otherReason: String,
        action: AppointmentTrigger,
    ): Completable {
        return appointmentsRepository.appointmentCancel(
            appointmentId = appointmentId,
            reason = reason,
            otherReason = otherReason,
            action = action,
        )
    }
}

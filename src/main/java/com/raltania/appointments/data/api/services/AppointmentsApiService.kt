/*
 * Declares the Retrofit HTTP endpoints for appointments, with paths relative to the client's base
 * URL. Reads return a Single of a network entity, and writes return a Completable that signals
 * only success or failure. The signature upload exists as two multipart POST overloads, one with
 * an extra user account path segment. The two cancel endpoints share one request body type and
 * differ only by path, so the caller chooses between them.
 */
package com.raltania.appointments.data.api.services

import com.raltania.appointments.data.api.dto.entities.AppointmentEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentInfoEntity
import com.raltania.appointments.data.api.dto.requests.AppointmentActionRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentCancelRequest
import com.raltania.appointments.data.api.dto.requests.AppointmentConfirmationTimeRequest
import com.raltania.core.data.api.dto.responses.PagingListResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AppointmentsApiService {
    /**
     * Filters, paging and sort all travel in the single "q" query value, which
     * AppointmentsServiceImpl builds through the request mapper.
     */
    @GET("api/web/appointment/appointments")
    fun getAppointments(@Query("q") q: String): Single<PagingListResponse<AppointmentEntity>>

    @GET("api/mobile/v2/appointment/{id}")
    fun getAppointmentInfo(@Path("id") id: Long): Single<AppointmentInfoEntity>

    @POST("api/mobile/v1/appointment/confirm-times")
    fun confirmAppointmentTime(@Body appointmentConfirmationTimeRequest: AppointmentConfirmationTimeRequest): Completable

    /**
     * Multipart is needed for the Part parameter; because the Part annotation has no name, the
     * MultipartBody.Part must carry its own form-data name and headers.
     */
    @Multipart
    @POST("api/mobile/v1/appointment/signature/{appointmentId}")
    fun confirmAppointmentSignature(
            @Path("appointmentId") appointmentId: Long,
            @Part signature: MultipartBody.Part,
    ): Completable

    /**
     * Overload used when a user account id is known; for example, account 42 and appointment 7
     * post to signature/7/42.
     */
    @Multipart
    @POST("api/mobile/v1/appointment/signature/{appointmentId}/{userAccountId}")
    fun confirmAppointmentSignature(
            @Path("appointmentId") appointmentId: Long,
            @Path("userAccountId") userAccountId: Long,
            @Part signature: MultipartBody.Part,
    ): Completable

    @POST("api/mobile/v1/appointment/action")
    fun appointmentAction(@Body appointmentActionRequest: AppointmentActionRequest): Completable

    @POST("api/mobile/v1/appointment/cancel")
    fun appointmentCancel(@Body appointmentCancelRequest: AppointmentCancelRequest): Completable

    /**
     * Takes the same body as appointmentCancel; AppointmentsServiceImpl picks this path for the
     * SCHEDULED_INTERPRETER_CANCELED trigger.
     */
    @POST("api/mobile/v1/appointment/cancel-scheduled-participation")
    fun appointmentCancelScheduledParticipation(@Body appointmentCancelRequest: AppointmentCancelRequest): Completable
}

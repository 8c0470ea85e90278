/*
 * Declares the Retrofit HTTP endpoints for appointment notes. Each call returns an RxJava type
 * that emits once the request finishes.
 */
package com.raltania.notes.data.api.services

import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.notes.data.api.dto.entities.AppointmentNoteEntity
import com.raltania.notes.data.api.dto.requests.PostNoteRequest
import com.raltania.notes.data.api.dto.responses.NotesPagingListResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotesApiService {
    /**
     * The appointment id goes in the path. Paging arrives already encoded as a single q string.
     * When the string is null, Retrofit leaves out the q parameter.
     */
    @GET("api/mobile/v1/appointment/{appointmentId}/note")
    fun getNotes(
        @Path("appointmentId") appointmentId: Long,
        @Query("q") request: String?
    ): Single<NotesPagingListResponse>

    /**
     * Unlike getNotes, this request carries the appointment id in the JSON body, not in the path.
     */
    @POST("api/mobile/v1/appointment/note")
    fun postNote(
        @Body request: PostNoteRequest
    ): Completable

    @GET("api/mobile/v1/appointment/note")
    fun getAppointmentNotes(
        @Query("q") request: String?
    ): Single<PagingListResponse<AppointmentNoteEntity>>
}

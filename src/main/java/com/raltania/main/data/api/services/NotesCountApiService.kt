/*
 * Retrofit endpoint that fetches the count of new appointment notes as a single response.
 */
package com.raltania.main.data.api.services

import com.raltania.main.data.api.dto.responses.NewNotesCountResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface NotesCountApiService {

    @GET("api/mobile/v1/appointment/note/new-count")
    fun getNewNotesCount(): Single<NewNotesCountResponse>
}

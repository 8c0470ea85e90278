/*
 * Retrofit endpoints for scheduled calls: one GET fetches today's combined call data, and join and
 * leave are GET requests returning Completable, whose response body is ignored.
 */
package com.raltania.appointments.data.api.services

import com.raltania.appointments.data.api.dto.entities.TodayScheduledCallDataEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface ScheduledCallsApiService {
    @GET("api/web/scheduled-call/all-data")
    fun getTodayScheduledCallData(): Single<TodayScheduledCallDataEntity>

    @GET("api/web/scheduled-call/join/{id}")
    fun join(@Path("id") id: Long): Completable

    @GET("api/web/scheduled-call/leave")
    fun leave(): Completable
}

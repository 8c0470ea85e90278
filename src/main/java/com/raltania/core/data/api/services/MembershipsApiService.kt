/*
 * Retrofit declaration of the membership GET call, resolved against the base URL of the Retrofit
 * instance that creates it, emitting the raw entity list once.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.entities.MembershipEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface MembershipsApiService {
    @GET("api/web/membership")
    fun getMemberships(): Single<List<MembershipEntity>>
}

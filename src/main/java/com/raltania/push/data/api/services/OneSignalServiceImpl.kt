/*
 * Registers a device in three steps: PushRequestMapper turns the arguments into a request, the
 * request is posted, and PushResponseMapper reduces the reply to a player id.
 */
package com.raltania.push.data.api.services

import com.raltania.push.data.mappers.PushRequestMapper
import com.raltania.push.data.mappers.PushResponseMapper
import io.reactivex.rxjava3.core.Single

class OneSignalServiceImpl(
    private val oneSignalApiService: OneSignalApiService,
    private val pushRequestMapper: PushRequestMapper,
    private val pushResponseMapper: PushResponseMapper
) : OneSignalService {
    override fun registerDevice(
        appId: String,
        pushToken: String,
        userAccountId: Long
    ): Single<String> {
        // The request is built eagerly when registerDevice is called, not on subscription.
        val request = pushRequestMapper.mapDeviceRegistrationRequest(
            appId, pushToken, userAccountId
        )
        return oneSignalApiService.registerDevice(request)
            .map {
                // If the mapper throws for an unsuccessful or empty reply, map turns that
                // exception into an onError of the Single.
                return@map pushResponseMapper.mapDeviceRegistrationResponse(it)
            }
    }
}

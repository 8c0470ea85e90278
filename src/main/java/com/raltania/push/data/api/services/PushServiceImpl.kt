/*
 * Thin delegate to PushApiService that first builds the registration body with PushRequestMapper.
 */
package com.raltania.push.data.api.services

import com.raltania.push.data.mappers.PushRequestMapper
import io.reactivex.rxjava3.core.Completable

class PushServiceImpl(
    private val pushApiService: PushApiService,
    private val pushRequestMapper: PushRequestMapper,
) : PushService {

    override fun registerDeviceToPushes(deviceId: String, playerId: String): Completable {
        // deviceId becomes the request's appInstanceId, the first constructor argument.
        val pushRegistrationRequest = pushRequestMapper.mapPushRegistrationRequest(deviceId, playerId)
        return pushApiService.registerDeviceToPushes(pushRegistrationRequest)
    }

    override fun postDeviceIsOnline(): Completable {
        // Passed straight through with no mapping.
        return pushApiService.postDeviceIsOnline()
    }
}

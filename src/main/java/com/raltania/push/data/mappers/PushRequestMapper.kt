/*
 * Turns plain ids and tokens into the request bodies for the device registration and push id
 * registration calls.
 */
package com.raltania.push.data.mappers

import com.raltania.push.data.api.dto.requests.DeviceRegistrationRequest
import com.raltania.push.data.api.dto.requests.PushRegistrationRequest

interface PushRequestMapper {

    fun mapDeviceRegistrationRequest(
        appId: String,
        pushToken: String,
        userAccountId: Long
    ): DeviceRegistrationRequest

    fun mapPushRegistrationRequest(deviceId: String, playerId: String): PushRegistrationRequest
}

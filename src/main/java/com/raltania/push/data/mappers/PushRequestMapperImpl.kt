/*
 * Fills request bodies from the arguments plus AppConfig, which decides the test flag and supplies
 * device info.
 */
package com.raltania.push.data.mappers

import com.raltania.core.AppConfig
import com.raltania.core.data.api.dto.entities.DeviceInfoEntity
import com.raltania.push.data.api.dto.requests.DeviceRegistrationRequest
import com.raltania.push.data.api.dto.requests.PushRegistrationRequest

class PushRequestMapperImpl(
    private val appConfig: AppConfig
) : PushRequestMapper {
    override fun mapDeviceRegistrationRequest(
        appId: String,
        pushToken: String,
        userAccountId: Long
    ): DeviceRegistrationRequest {
        // Debug builds send test_type 1. Release builds send null, which Gson leaves out by
        // default, so the key is omitted.
        val testType = if (appConfig.isDebug) 1 else null
        // deviceType keeps its default. The push token goes out as identifier and the account id
        // as its decimal string, so 42 becomes "42".
        return DeviceRegistrationRequest(
            appId = appId,
            identifier = pushToken,
            externalUserId = userAccountId.toString(),
            testType = testType
        )
    }

    override fun mapPushRegistrationRequest(
        deviceId: String,
        playerId: String
    ): PushRegistrationRequest {
        // Device info is built fresh from AppConfig on each call.
        val deviceInfoEntity = DeviceInfoEntity(appConfig)
        return PushRegistrationRequest(deviceId, deviceInfoEntity, playerId)
    }
}

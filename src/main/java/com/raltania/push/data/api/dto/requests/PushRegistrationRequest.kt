/*
 * Push registration body pairing an app instance id and device info with a player id.
 */
package com.raltania.push.data.api.dto.requests

import com.raltania.core.data.api.dto.entities.DeviceInfoEntity

class PushRegistrationRequest(
    private val appInstanceId: String,
    private val deviceInfo: DeviceInfoEntity,
    private val playerId: String,
)

/*
 * Login body carrying credentials, instance id and device info.
 */
package com.raltania.auth.data.api.dto.requests

import com.raltania.core.AppConfig
import com.raltania.core.data.api.dto.entities.DeviceInfoEntity

class LoginRequest(
    @Transient
    private val appConfig: AppConfig,
    private val appInstanceId: String,
    private val email: String,
    private val password: String
) {
    private val deviceInfo = DeviceInfoEntity(appConfig)
}

/*
 * Third-party login body with account id, instance id and device info; appConfig is transient and
 * only feeds deviceInfo.
 */
package com.raltania.auth.data.api.dto.requests

import com.raltania.core.AppConfig
import com.raltania.core.data.api.dto.entities.DeviceInfoEntity

class ThirdPartyLoginRequest(
    @Transient
    private val appConfig: AppConfig,
    private val appInstanceId: String,
    private val userAccountId: Long
) {
    private val deviceInfo = DeviceInfoEntity(appConfig)
}

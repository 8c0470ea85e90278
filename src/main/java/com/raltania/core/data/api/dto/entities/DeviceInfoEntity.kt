/*
 * Snapshot of app and device details, copied from AppConfig when the object is constructed, with
 * the mobile environment fixed to a constant.
 */
package com.raltania.core.data.api.dto.entities

import com.raltania.core.AppConfig

class DeviceInfoEntity(@Transient private val appConfig: AppConfig) {

    private val application = appConfig.applicationId
    private val applicationVersion = appConfig.versionName
    private val mobileEnvironment = PRODUCTION_MOBILE_ENVIRONMENT_VALUE
    private val clientType = appConfig.signalRClientType
    private val os = appConfig.platformName
    private val osVersion = appConfig.osVersion

    private companion object {
        const val PRODUCTION_MOBILE_ENVIRONMENT_VALUE = 2
    }
}

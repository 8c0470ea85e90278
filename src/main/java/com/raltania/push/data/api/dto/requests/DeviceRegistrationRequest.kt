/*
 * Request body for registering a device, with Gson mapping each private field to a snake_case JSON
 * key.
 */
package com.raltania.push.data.api.dto.requests

import com.google.gson.annotations.SerializedName

class DeviceRegistrationRequest(
    @SerializedName("app_id")
    private val appId: String,
    @SerializedName("device_type")
    private val deviceType: Int = ANDROID_DEVICE_TYPE,
    @SerializedName("external_user_id")
    private val externalUserId: String,
    @SerializedName("identifier")
    private val identifier: String,
    @SerializedName("test_type")
    private val testType: Int?
) {

    private companion object {

        /**
         * Sent as device_type unless the caller passes another value; PushRequestMapperImpl relies
         * on this default.
         */
        const val ANDROID_DEVICE_TYPE = 1
    }
}

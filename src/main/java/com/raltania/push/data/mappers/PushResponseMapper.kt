package com.raltania.push.data.mappers

import com.raltania.push.data.api.dto.responses.DeviceRegistrationResponse

/**
 * Throws rather than returning an empty id when registration fails.
 */
interface PushResponseMapper {

    /**Returns Player Id*/
    fun mapDeviceRegistrationResponse(
        deviceRegistrationResponse: DeviceRegistrationResponse
    ): String
}

/*
 * Accepts a registration reply only when success is true and id is non-empty; otherwise it throws
 * through throwParsingException.
 */
package com.raltania.push.data.mappers

import com.raltania.core.data.throwParsingException
import com.raltania.push.data.api.dto.responses.DeviceRegistrationResponse

class PushResponseMapperImpl : PushResponseMapper {
    override fun mapDeviceRegistrationResponse(
        deviceRegistrationResponse: DeviceRegistrationResponse
    ): String {
        val isSuccess = deviceRegistrationResponse.success
        val playerId = deviceRegistrationResponse.id
        // A null or false success, or an id that is null or "", rejects the reply.
        if (isSuccess != true || playerId.isNullOrEmpty()) {
            throwParsingException(DeviceRegistrationResponse::class)
        }
        // playerId smart-casts to String only because the if body never returns normally.
        return playerId
    }
}

/*
 * Contract for turning a possibly null compatibility response into an update type integer.
 */
package com.raltania.appupdate.data.api.mappers

import com.raltania.appupdate.data.api.dto.responses.CheckVersionCompatibilityResponse

internal interface AppUpdateResponseMapper {
    fun mapCheckVersionCompatibilityResponse(checkVersionCompatibilityResponse: CheckVersionCompatibilityResponse?): Int
}

/*
 * Converts the server reply into an update type by passing its compatibility value to
 * AppVersionCompatibility.getCompatibility and returning that result's appUpdateType.
 */
package com.raltania.appupdate.data.api.mappers

import com.raltania.appupdate.data.api.dto.responses.CheckVersionCompatibilityResponse
import com.raltania.appupdate.domain.dto.AppVersionCompatibility

internal class AppUpdateResponseMapperImpl : AppUpdateResponseMapper {

    override fun mapCheckVersionCompatibilityResponse(checkVersionCompatibilityResponse: CheckVersionCompatibilityResponse?): Int {
        // A null response and a null compatibility field both reach getCompatibility as null.
        return AppVersionCompatibility.getCompatibility(checkVersionCompatibilityResponse?.compatibility).appUpdateType
    }
}

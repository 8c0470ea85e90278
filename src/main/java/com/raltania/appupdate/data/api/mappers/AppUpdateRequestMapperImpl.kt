/*
 * Builds the compatibility request by turning the profile type into a numeric app type and passing
 * the version through unchanged.
 */
package com.raltania.appupdate.data.api.mappers

import com.raltania.appupdate.data.api.dto.requests.CheckVersionCompatibilityRequest
import com.raltania.core.domain.dto.ProfileType

internal class AppUpdateRequestMapperImpl : AppUpdateRequestMapper {

    override fun mapCheckVersionCompatibilityRequest(
        profileType: ProfileType,
        applicationVersion: String
    ): CheckVersionCompatibilityRequest {
        // Only CLIENT gives CLIENT_APP_TYPE (2); any other profile type gives INTERPRETER_APP_TYPE
        // (1).
        val appType = if (profileType == ProfileType.CLIENT) {
            CLIENT_APP_TYPE
        } else {
            INTERPRETER_APP_TYPE
        }

        // system is not passed, so the request keeps its default of 2.
        return CheckVersionCompatibilityRequest(
            appType = appType,
            version = applicationVersion
        )
    }

    private companion object {
        const val CLIENT_APP_TYPE = 2
        const val INTERPRETER_APP_TYPE = 1
    }
}

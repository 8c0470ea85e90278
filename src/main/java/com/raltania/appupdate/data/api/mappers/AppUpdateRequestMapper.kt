/*
 * Contract for building the compatibility request from a profile type and an application version
 * string.
 */
package com.raltania.appupdate.data.api.mappers

import com.raltania.appupdate.data.api.dto.requests.CheckVersionCompatibilityRequest
import com.raltania.core.domain.dto.ProfileType

internal interface AppUpdateRequestMapper {
    fun mapCheckVersionCompatibilityRequest(
        profileType: ProfileType,
        applicationVersion: String
    ): CheckVersionCompatibilityRequest
}

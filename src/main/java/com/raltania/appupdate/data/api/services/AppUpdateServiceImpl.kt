/*
 * Runs the compatibility check: the request mapper builds the body, the API posts it, and the
 * response mapper turns the reply into an update type int.
 */
package com.raltania.appupdate.data.api.services

import com.raltania.appupdate.data.api.mappers.AppUpdateRequestMapper
import com.raltania.appupdate.data.api.mappers.AppUpdateResponseMapper
import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Single

internal class AppUpdateServiceImpl(
    private val appUpdateApiService: AppUpdateApiService,
    private val appUpdateRequestMapper: AppUpdateRequestMapper,
    private val appUpdateResponseMapper: AppUpdateResponseMapper
) : AppUpdateService {

    override fun getAppUpdateType(profileType: ProfileType, applicationVersion: String): Single<Int> {
        return appUpdateApiService.checkVersionCompatibility(
            checkVersionCompatibilityRequest = appUpdateRequestMapper.mapCheckVersionCompatibilityRequest(profileType, applicationVersion)
        )
            .map { checkNewVersionResponse -> appUpdateResponseMapper.mapCheckVersionCompatibilityResponse(checkNewVersionResponse) }
    }
}

/*
 * Public entry point that yields the update type for a profile and a version.
 */
package com.raltania.appupdate.data.api.services

import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Single

interface AppUpdateService {
    fun getAppUpdateType(profileType: ProfileType, applicationVersion: String): Single<Int>
}

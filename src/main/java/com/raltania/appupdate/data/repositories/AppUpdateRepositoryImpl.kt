/*
 * Loads the update type for the app's full version and caches it in appUpdateType, which stays
 * null until the returned Completable succeeds.
 */
package com.raltania.appupdate.data.repositories

import com.raltania.appupdate.data.api.services.AppUpdateService
import com.raltania.core.AppConfig
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import com.google.android.play.core.install.model.AppUpdateType
import io.reactivex.rxjava3.core.Completable

internal class AppUpdateRepositoryImpl(
    private val appConfig: AppConfig,
    private val appUpdateService: AppUpdateService
) : AppUpdateRepository {

    @AppUpdateType
    override var appUpdateType: Int? = null

    override fun loadAppUpdateType(profileType: ProfileType): Completable {
        return appUpdateService.getAppUpdateType(profileType, appConfig.fullVersion)
            .onErrorReturnItem(AppUpdateType.FLEXIBLE)
            .observeOnMain()
            .doOnSuccess { appUpdateType = it }
            .ignoreElement()
    }
}

/*
 * Contract that loads the update type for a profile and keeps the last result readable.
 */
package com.raltania.appupdate.data.repositories

import com.raltania.core.domain.dto.ProfileType
import com.google.android.play.core.install.model.AppUpdateType
import io.reactivex.rxjava3.core.Completable

interface AppUpdateRepository {
    @AppUpdateType
    val appUpdateType: Int?
    fun loadAppUpdateType(profileType: ProfileType): Completable
}

/*
 * Lets callers read the current profile, load it as a Single, save edits or the device type, and
 * observe update-hub events without knowing whether the user is a client or an interpreter.
 */
package com.raltania.profile.domain.interactors

import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.Profile
import com.raltania.profile.domain.dto.SaveProfileDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ProfileInteractor {
    val profile: Profile?
    val updatesObservable: Observable<UpdatesHubEvent>

    fun loadProfile(): Single<Profile>
    fun saveProfile(saveProfileDto: SaveProfileDto): Completable
    fun saveDeviceType(deviceType: DeviceType): Completable
}

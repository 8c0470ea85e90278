/*
 * Declares the profile contract: network loads and saves for client and interpreter profiles and
 * the device type, plus synchronous access to the current membership, profile type and profiles,
 * and a membershipObservable stream of membership values.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

/**
 * @suppress
 */
interface ProfileRepository {

    val membershipObservable: Observable<Membership>

    fun getMembership(): Membership

    fun setMembership(membership: Membership)

    fun loadClientProfile(): Single<ClientProfile>

    /**
     * profilePhotoFile defaults to null, so callers can save profile fields without passing a
     * photo.
     */
    fun saveClientProfile(clientProfile: ClientProfile, profilePhotoFile: File? = null): Completable

    fun loadInterpreterProfile(): Single<InterpreterProfile>

    /**
     * As with the client save, the photo file is optional.
     */
    fun saveInterpreterProfile(interpreterProfile: InterpreterProfile, profilePhotoFile: File? = null): Completable

    fun saveDeviceType(deviceType: DeviceType): Completable

    fun loadProfile(): Single<Profile>

    fun clear()

    val profileType: ProfileType

    fun getClientProfile(): ClientProfile

    fun getInterpreterProfile(): InterpreterProfile

    fun getProfile(): Profile
}

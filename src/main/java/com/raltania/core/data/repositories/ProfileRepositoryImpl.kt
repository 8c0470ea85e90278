/*
 * Keeps the server's profile data and the locally stored copy in step, for both client and
 * interpreter profiles. Each load or save call goes to ProfileService with the stored membership
 * and moves the result to the main thread. It then writes the returned memberships and profile
 * into the storages before the caller hears of success. The synchronous getters only read
 * ProfileStorage, so they show the result of the last successful load or save. The stored profile
 * type decides which branch loadProfile and getProfile take.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.ProfileService
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.io.File

class ProfileRepositoryImpl(
    private val profileService: ProfileService,
    private val membershipsStorage: MembershipsStorage,
    private val profileStorage: ProfileStorage,
): ProfileRepository {
    override val profileType: ProfileType
        get() = profileStorage.profileType

    override fun loadProfile(): Single<Profile> {
        // Both branch calls run right away, so the profile type and membership are read when the
        // Single is built, not when it is subscribed.
        val source = when (profileType) {
            ProfileType.CLIENT -> loadClientProfile()
            ProfileType.INTERPRETER -> loadInterpreterProfile()
        }
        // Widens the result to Profile so that both branches share one return type.
        return source.map { it as Profile }
    }

    override fun loadClientProfile(): Single<ClientProfile> {
        // The membership is read at assembly time, so a setMembership call made before subscribing
        // does not change this request.
        return profileService.getClientProfile(profileStorage.membership)
            .observeOnMain()
            .doOnSuccess {
                membershipsStorage.setMemberships(it.memberships)
                profileStorage.clientProfile = it.profile
            }
            .map { it.profile }
    }

    override fun loadInterpreterProfile(): Single<InterpreterProfile> {
        return profileService.getInterpreterProfile(profileStorage.membership)
            .observeOnMain()
            .doOnSuccess {
                membershipsStorage.setMemberships(it.memberships)
                profileStorage.interpreterProfile = it.profile
            }
            .map { it.profile }
    }

    override fun saveDeviceType(deviceType: DeviceType): Completable {
        return profileService.saveDeviceType(deviceType)
            .observeOnMain()
            .doOnComplete {
                // Only the cached interpreter profile is changed, and only after the server
                // completes, so on error the cache keeps its old device type.
                profileStorage.interpreterProfile = profileStorage.interpreterProfile.copy(
                    deviceType = deviceType
                )
            }
    }

    override fun saveClientProfile(clientProfile: ClientProfile, profilePhotoFile: File?): Completable {
        return profileService.saveClientProfile(clientProfile, profileStorage.membership, profilePhotoFile)
            .observeOnMain()
            .doOnSuccess {
                membershipsStorage.setMemberships(it.memberships)
                profileStorage.clientProfile = it.profile
            }
            .ignoreElement()
    }

    override fun saveInterpreterProfile(interpreterProfile: InterpreterProfile, profilePhotoFile: File?): Completable {
        return profileService.saveInterpreterProfile(interpreterProfile, profileStorage.membership, profilePhotoFile)
            .observeOnMain()
            .doOnSuccess {
                membershipsStorage.setMemberships(it.memberships)
                profileStorage.interpreterProfile = it.profile
            }
            .ignoreElement()
    }

    /**
     * Makes no request and returns whatever the storage holds for the current profile type.
     */
    override fun getProfile(): Profile {
        return when (profileType) {
            ProfileType.CLIENT -> getClientProfile()
            ProfileType.INTERPRETER -> getInterpreterProfile()
        }
    }

    override val membershipObservable: Observable<Membership>
        get() = profileStorage.membershipObservable

    override fun getMembership(): Membership {
        return profileStorage.membership
    }

    override fun getClientProfile(): ClientProfile {
        return profileStorage.clientProfile
    }

    override fun getInterpreterProfile(): InterpreterProfile {
        return profileStorage.interpreterProfile
    }

    /**
     * Changes only local state and does not reload the profile or memberships.
     */
    override fun setMembership(membership: Membership) {
        profileStorage.membership = membership
    }

    override fun clear() {
        profileStorage.clear()
    }
}

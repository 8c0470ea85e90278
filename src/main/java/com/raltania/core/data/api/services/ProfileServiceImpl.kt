/*
 * Backs both the client and interpreter profile flows with the same profile endpoint, and only the
 * mapper functions differ per role. Reads go through getProfile and saves through postProfile, and
 * every response goes through ProfileResponseMapper along with the caller's membership. Membership
 * is never sent to the server here. Unlike the other service implementations in this package, no
 * observeOnMain is applied, so results arrive on whatever thread the call adapter delivers them.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.mappers.ProfileRequestMapper
import com.raltania.core.data.api.mappers.ProfileResponseMapper
import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.File

internal class ProfileServiceImpl(
    private val profileApiService: ProfileApiService,
    private val profileRequestMapper: ProfileRequestMapper,
    private val profileResponseMapper: ProfileResponseMapper
) : ProfileService {
    /**
     * The same GET response is mapped with the client variant of the result mapper.
     */
    override fun getClientProfile(membership: Membership?): Single<ProfileResult<ClientProfile>> {
        return profileApiService.getProfile().map { profileResponse ->
            profileResponseMapper.mapProfileResponseToClientResult(profileResponse, membership)
        }
    }

    /**
     * This uses the same endpoint as getClientProfile but maps the response with the interpreter
     * variant.
     */
    override fun getInterpreterProfile(membership: Membership?): Single<ProfileResult<InterpreterProfile>> {
        return profileApiService.getProfile().map { profileResponse ->
            profileResponseMapper.mapProfileResponseToInterpreterResult(profileResponse, membership)
        }
    }

    override fun saveDeviceType(deviceType: DeviceType): Completable {
        // Only deviceType.id is sent, and the Completable from the API is returned unchanged.
        return profileApiService.saveDeviceType(deviceType.id)
    }

    override fun saveClientProfile(
        clientProfile: ClientProfile,
        membership: Membership?,
        profilePhotoFile: File?
    ): Single<ProfileResult<ClientProfile>> {
        // The photo file, if any, is folded into the request by ProfileRequestMapper. The saved
        // profile returned by the POST is mapped like a fresh read.
        return profileApiService.postProfile(
            profileRequestMapper.mapClientProfileRequest(
                clientProfile,
                profilePhotoFile
            )
        ).map { profileResponse ->
            profileResponseMapper.mapProfileResponseToClientResult(profileResponse, membership)
        }
    }

    override fun saveInterpreterProfile(
        interpreterProfile: InterpreterProfile,
        membership: Membership?,
        profilePhotoFile: File?
    ): Single<ProfileResult<InterpreterProfile>> {
        // This mirrors saveClientProfile, using the interpreter request and result mapper
        // functions.
        return profileApiService.postProfile(
            profileRequestMapper.mapInterpreterProfileRequest(
                interpreterProfile,
                profilePhotoFile
            )
        ).map { profileResponse ->
            profileResponseMapper.mapProfileResponseToInterpreterResult(
                profileResponse,
                membership
            )
        }
    }
}

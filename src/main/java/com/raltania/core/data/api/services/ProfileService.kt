/*
 * Contract for loading and saving the profile in either a client or an interpreter form. Each call
 * returns a ProfileResult wrapping the matching domain profile. Device type saving is separate and
 * yields no value.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.File

interface ProfileService {
    /**
     * membership may be null and is passed through to the result mapping.
     */
    fun getClientProfile(membership: Membership?): Single<ProfileResult<ClientProfile>>

    fun getInterpreterProfile(membership: Membership?): Single<ProfileResult<InterpreterProfile>>

    fun saveDeviceType(deviceType: DeviceType): Completable

    /**
     * profilePhotoFile defaults to null, so callers can save profile fields without uploading a
     * photo.
     */
    fun saveClientProfile(
        clientProfile: ClientProfile,
        membership: Membership?,
        profilePhotoFile: File? = null
    ): Single<ProfileResult<ClientProfile>>

    fun saveInterpreterProfile(
        interpreterProfile: InterpreterProfile,
        membership: Membership?,
        profilePhotoFile: File? = null
    ): Single<ProfileResult<InterpreterProfile>>
}

/*
 * Builds profile requests from domain profiles. Each method fills one of the client or interpreter
 * sections and leaves the other null, copies the shared name and phone fields, and embeds the
 * optional photo as a Base64 string from the FileProvider. For clients, service type and language
 * are converted by the CoreRequestMapper.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.ClientProfileEntity
import com.raltania.core.data.api.dto.entities.GenderEntity
import com.raltania.core.data.api.dto.entities.InterpreterProfileEntity
import com.raltania.core.data.api.dto.requests.ProfileRequest
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import java.io.File

internal class ProfileRequestMapperImpl(
    private val coreRequestMapper: CoreRequestMapper,
    private val fileProvider: FileProvider
) : ProfileRequestMapper {

    /**
     * Sends the device type as its id and rebuilds gender as a GenderEntity of id and name; a null
     * gender stays null. With no photo file, or when encoding returns null, image is the empty
     * string.
     */
    override fun mapInterpreterProfileRequest(
        interpreterProfile: InterpreterProfile,
        profilePhotoFile: File?
    ): ProfileRequest =
        ProfileRequest(
            clientProfile = null,
            interpreterProfile = InterpreterProfileEntity(
                businessName = interpreterProfile.businessName,
                deviceType = interpreterProfile.deviceType.id,
                forceOnline = interpreterProfile.forceOnline,
                gender = interpreterProfile.gender?.let { gender ->
                    GenderEntity(
                        id = gender.id,
                        name = gender.name
                    )
                },
                isAudioAllowed = interpreterProfile.isAudioAllowed,
                isCallCenter = interpreterProfile.isCallCenter,
                overview = interpreterProfile.overview,
                referralNumber = interpreterProfile.referralNumber
            ),
            firstName = interpreterProfile.firstName,
            lastName = interpreterProfile.lastName,
            image = profilePhotoFile?.let { fileProvider.getBase64FromFile(it) }.orEmpty(),
            phoneHome = interpreterProfile.phoneHome,
            phoneMobile = interpreterProfile.phoneMobile
        )


    /**
     * Service type and native language go through the CoreRequestMapper, while masterCompanyName
     * and subscriptionsEnabled are always sent as null. The image follows the interpreter rule: no
     * file gives an empty string.
     */
    override fun mapClientProfileRequest(
        clientProfile: ClientProfile,
        profilePhotoFile: File?
    ): ProfileRequest =
        ProfileRequest(
            clientProfile = ClientProfileEntity(
                defaultServiceType = coreRequestMapper.mapServiceType(clientProfile.defaultServiceType),
                nativeLanguage = coreRequestMapper.mapLanguage(clientProfile.nativeLanguage),
                masterCompanyName = null,
                subscriptionsEnabled = null
            ),
            interpreterProfile = null,
            firstName = clientProfile.firstName,
            lastName = clientProfile.lastName,
            image = profilePhotoFile?.let { fileProvider.getBase64FromFile(it) }.orEmpty(),
            phoneHome = clientProfile.phoneHome,
            phoneMobile = clientProfile.phoneMobile
        )
}

/*
 * Builds the outgoing profile request for either an interpreter or a client profile, each with an
 * optional profile photo file to embed.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.requests.ProfileRequest
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import java.io.File

internal interface ProfileRequestMapper {
    fun mapInterpreterProfileRequest(
        interpreterProfile: InterpreterProfile,
        profilePhotoFile: File?
    ): ProfileRequest

    fun mapClientProfileRequest(
        clientProfile: ClientProfile,
        profilePhotoFile: File?
    ): ProfileRequest
}

/*
 * Carries the edited profile fields into saveProfile; the photo Uri, language and service type
 * stay null unless the caller supplies them.
 */
package com.raltania.profile.domain.dto

import android.net.Uri
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

class SaveProfileDto(
    val imageKey: String?,
    val profilePhotoUri: Uri? = null,
    val firstName: String,
    val lastName: String,
    val email: String,
    val language: Language? = null,
    val serviceType: ServiceType? = null,
)

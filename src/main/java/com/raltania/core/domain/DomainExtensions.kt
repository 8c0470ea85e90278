/*
 * Small helpers on domain types: a display name for languages and checks on profile type.
 */
package com.raltania.core.domain

import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ProfileType

/**
 * English "German" with native "Deutsch" gives "German - Deutsch", while equal names appear only
 * once.
 */
val Language.fullName: String
    get() = if (englishName != nativeName) {
        "$englishName - $nativeName"
    } else {
        englishName
    }

fun ProfileType.isClient(): Boolean = (this == ProfileType.CLIENT)

fun ProfileType.isInterpreter(): Boolean = (this == ProfileType.INTERPRETER)

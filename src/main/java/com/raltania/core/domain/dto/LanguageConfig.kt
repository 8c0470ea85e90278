/*
 * Serializable holder tying an ordered, switchable entry to its Language.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class LanguageConfig(
    val id: Long,

    val order: Int,

    val enabled: Boolean,

    val languageId: Long,

    val language: Language
) : Serializable

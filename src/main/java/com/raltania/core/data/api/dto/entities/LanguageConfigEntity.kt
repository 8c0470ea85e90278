/*
 * One language-policy entry: id, display order, enabled flag, and the language as both an id and a
 * full object.
 */
package com.raltania.core.data.api.dto.entities

class LanguageConfigEntity(val id: Long? = null,
                           val order: Int? = null,
                           val enabled: Boolean? = null,
                           val languageId: Long? = null,
                           val language: LanguageEntity? = null)

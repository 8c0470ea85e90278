/*
 * Language policy with an id, communication type, name, description and list of
 * LanguageConfigEntity entries, all defaulting to null.
 */
package com.raltania.core.data.api.dto.entities

class LanguagePolicyEntity(val id: Long? = null,
                           val communicationTypeId: Int? = null,
                           val name: String? = null,
                           val description: String? = null,
                           val languageConfigs: List<LanguageConfigEntity>? = null)

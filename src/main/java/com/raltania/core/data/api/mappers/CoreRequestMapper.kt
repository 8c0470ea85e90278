/*
 * Declares conversions from domain objects back into API entities, plus a method that turns a page
 * and a page size into a request body string.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

interface CoreRequestMapper {
    fun mapLanguage(language: Language?): LanguageEntity?

    fun mapServiceType(serviceType: ServiceType?): ServiceTypeEntity?

    fun mapListRequest(page: Int, pageSize: Int): String
}

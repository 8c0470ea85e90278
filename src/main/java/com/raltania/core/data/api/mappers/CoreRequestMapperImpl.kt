/*
 * Converts domain Language and ServiceType values into their API entities by copying fields one to
 * one. It also serializes paging parameters to a JSON string with the injected Gson. No field is
 * validated here, and a null domain object gives a null entity.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.raltania.core.data.api.dto.requests.ListRequest
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.google.gson.Gson

/**
 * The injected Gson is used only by mapListRequest.
 */
internal class CoreRequestMapperImpl(
        private val gson: Gson
) : CoreRequestMapper {
    /**
     * All seven fields are copied without checks, so whatever values the Language holds reach the
     * entity unchanged.
     */
    override fun mapLanguage(language: Language?): LanguageEntity? =
            language
                    ?.let {
                        LanguageEntity(
                                id = it.id,
                                code = it.code,
                                enabled = it.enabled,
                                englishName = it.englishName,
                                localizedName = it.localizedName,
                                name = it.name,
                                nativeName = it.nativeName
                        )
                    }

    /**
     * Copies id, code and name only. A null input gives a null output.
     */
    override fun mapServiceType(serviceType: ServiceType?): ServiceTypeEntity? =
            serviceType
                    ?.let {
                        ServiceTypeEntity(
                                id = it.id,
                                code = it.code,
                                name = it.name
                        )
                    }

    /**
     * Gson serializes the values as given, with no range check. For example, page 2 and pageSize
     * 20 give a body with pageIndex 2 and pageSize 20.
     */
    override fun mapListRequest(page: Int, pageSize: Int): String =
            gson.toJson(
                    ListRequest(
                            pageIndex = page,
                            pageSize = pageSize
                    )
            )
}

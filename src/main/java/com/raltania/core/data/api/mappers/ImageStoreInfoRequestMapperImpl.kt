/*
 * Serializes the image-placeholder flags and the optional company account id into a JSON string
 * with the injected Gson; a null id is passed to Gson as null.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.requests.ImagePlaceholdersRequest
import com.google.gson.Gson

internal class ImageStoreInfoRequestMapperImpl(private val gson: Gson) :
    ImageStoreInfoRequestMapper {
    override fun mapImagePlaceholdersRequest(
        doNotReturnDefault: Boolean,
        companyAccountId: Long?
    ): String =
        gson.toJson(
            ImagePlaceholdersRequest(
                doNotReturnDefault = doNotReturnDefault,
                companyAccountId = companyAccountId
            )
        )
}

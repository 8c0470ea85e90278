package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.responses.QuickDialsResponse
import com.raltania.core.domain.dto.QuickDial

internal interface QuickDialsResponseMapper {
    /**
     * Takes a non-null response, so null checking happens before the call.
     */
    fun mapQuickDials(quickDialsResponse: QuickDialsResponse): List<QuickDial>
}

/*
 * Declares how a possibly null quick-dials response becomes a list of domain quick dials.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.responses.QuickDialsResponse
import com.raltania.core.domain.dto.QuickDial

internal interface QuickDialsResponseMapper {
    fun mapQuickDials(quickDialsResponse: QuickDialsResponse?): List<QuickDial>
}

/*
 * Converts a paged call log API response into a paged list of domain CallData objects.
 */
package com.raltania.calllog.data.api.mappers

import com.raltania.calllog.data.api.dto.entities.CallEntity
import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.domain.dto.PagingList

internal interface CallLogResponseMapper {
    fun mapCallLogResponse(callLogResponse: PagingListResponse<CallEntity>): PagingList<CallData>
}

/*
 * Turns a page number and size into the API's query string, calls the endpoint and maps the paged
 * response into domain call data.
 */
package com.raltania.calllog.data.api.services

import com.raltania.calllog.data.api.mappers.CallLogResponseMapper
import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.data.api.mappers.CoreRequestMapper
import com.raltania.core.domain.dto.PagingList
import io.reactivex.rxjava3.core.Single

internal class CallLogServiceImpl(
    private val callLogApiService: CallLogApiService,
    private val callLogResponseMapper: CallLogResponseMapper,
    private val coreRequestMapper: CoreRequestMapper
): CallLogService {

    /**
     * The query string is built as soon as this method is called, while an error from the request
     * or from the mapper reaches subscribers as the Single's error.
     */
    override fun getCallsLog(page: Int, pageSize: Int): Single<PagingList<CallData>> {
        return callLogApiService
            .getCallsLog(coreRequestMapper.mapListRequest(page, pageSize))
            .map(callLogResponseMapper::mapCallLogResponse)
    }
}

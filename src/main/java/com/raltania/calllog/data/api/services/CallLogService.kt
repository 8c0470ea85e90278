/*
 * Public contract for paged call-log reads, shared by the service implementation and the
 * repository.
 */
package com.raltania.calllog.data.api.services

import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.domain.dto.PagingList
import io.reactivex.rxjava3.core.Single

interface CallLogService {
    fun getCallsLog(page: Int, pageSize: Int): Single<PagingList<CallData>>
}

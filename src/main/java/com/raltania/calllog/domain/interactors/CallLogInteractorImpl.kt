/*
 * Serves paged call-log data and the current membership by delegating to two repositories, with
 * every page request sized at 20 items.
 */
package com.raltania.calllog.domain.interactors

import com.raltania.calllog.data.repositories.CallLogRepository
import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.PagingList
import io.reactivex.rxjava3.core.Single

/**
 * A implementation with dependencies to call log functions
 */

class CallLogInteractorImpl(
    private val callLogRepository: CallLogRepository,
    private val profileRepository: ProfileRepository,
) : CallLogInteractor {
    /**
     * Read anew from the profile repository on each access; nothing is cached here.
     */
    override val membership: Membership get() = profileRepository.getMembership()

    override fun loadInitial(): Single<PagingList<CallData>> = callLogRepository.getCallsLog(
        page = 1,
        pageSize = 20
    )

    /**
     * The next page comes from the given list, so a list holding page 3 requests page 4.
     */
    override fun loadMore(pagingList: PagingList<*>): Single<PagingList<CallData>> = callLogRepository.getCallsLog(
        page = pagingList.page + 1,
        pageSize = 20
    )
}

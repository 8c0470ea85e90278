/*
 * Paging contract: first-page load, continuation from an existing PagingList, and the default size
 * 20 and starting page 1.
 */
package com.raltania.core.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import io.reactivex.rxjava3.core.Single

interface PagingInteractor<T : ListItem> {

    companion object {

        const val DEFAULT_PAGE_SIZE = 20

        const val FIRST_PAGE = 1

    }

    fun loadInitial(): Single<PagingList<T>>

    fun loadMore(pagingList: PagingList<*>): Single<PagingList<T>>

}

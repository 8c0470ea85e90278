/*
 * Contract for the call-log screen's view model, joining call actions over CallLogState with
 * paging load-more and swipe-refresh callbacks, item clicks and permission-requester setup.
 */
package com.raltania.calllog.presentation.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.caller.presentation.viewmodels.CallActionViewModel
import com.raltania.calllog.domain.dto.CallData
import com.raltania.calllog.presentation.states.CallLogState
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.views.listeners.PagingScrollListener

interface CallLogViewModel : CallActionViewModel<CallLogState>,
    PagingScrollListener.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    val profileType: ProfileType

    fun onItemClicked(item: CallData)

    /**
     * The implementation needs this before any onItemClicked call.
     */
    fun setupPermissionsRequester(activity: FragmentActivity)

}

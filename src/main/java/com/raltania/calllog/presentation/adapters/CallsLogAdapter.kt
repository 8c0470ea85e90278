/*
 * List adapter for call-log rows: it registers one delegate that binds call items and forwards
 * their clicks, plus a single load-more delegate object.
 */
package com.raltania.calllog.presentation.adapters

import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.adapters.LoadMoreAdapterDelegate
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class CallsLogAdapter(onItemClickListener: OnItemClickListener<CallData>) : BaseAdapter() {

    init {
        delegatesManager
            .addDelegate(CallsLogAdapterDelegate(onItemClickListener))
            .addDelegate(LoadMoreAdapterDelegate)
    }
}

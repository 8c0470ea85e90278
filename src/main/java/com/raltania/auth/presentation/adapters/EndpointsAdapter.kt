/*
 * Builds a list adapter whose only delegate renders Endpoint rows and forwards row clicks to the
 * given listener.
 */
package com.raltania.auth.presentation.adapters

import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class EndpointsAdapter(onItemClickListener: OnItemClickListener<Endpoint>) : BaseAdapter() {

    init {
        // The delegate is registered once, at construction.
        delegatesManager.addDelegate(EndpointsAdapterDelegate(onItemClickListener))
    }
}

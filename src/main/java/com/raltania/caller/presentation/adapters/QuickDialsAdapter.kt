/*
 * Adapter that shows only QuickDial rows: the init block registers one QuickDialsAdapterDelegate
 * and passes the click listener on to it.
 */
package com.raltania.caller.presentation.adapters

import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class QuickDialsAdapter(
    onItemClickListener: OnItemClickListener<QuickDial>
) : BaseAdapter() {

    init {
        delegatesManager.addDelegate(
            QuickDialsAdapterDelegate(
                onItemClickListener
            )
        )
    }
}

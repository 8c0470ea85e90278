/*
 * Builds a list adapter with one delegate, which renders Membership items and passes row taps to
 * the supplied listener as ListItem.
 */
package com.raltania.main.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class MembershipAdapter(
    imageProvider: ImageProvider,
    onItemClickListener: OnItemClickListener<ListItem>
) : BaseAdapter() {

    init {
        delegatesManager.addDelegate(MembershipAdapterDelegate(imageProvider, onItemClickListener))
    }
}

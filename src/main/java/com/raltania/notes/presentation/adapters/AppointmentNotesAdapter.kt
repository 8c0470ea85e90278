/*
 * Builds the appointment notes list adapter by registering two delegates on the shared delegates
 * manager. One renders AppointmentNote rows and forwards clicks to the given listener, and the
 * other renders the load-more item.
 */
package com.raltania.notes.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.adapters.LoadMoreAdapterDelegate
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.notes.domain.dto.AppointmentNote

class AppointmentNotesAdapter(
    imageProvider: ImageProvider,
    onItemClickListener: OnItemClickListener<AppointmentNote>,
) : BaseAdapter() {

    init {
        delegatesManager
            .addDelegate(AppointmentNotesAdapterDelegate(imageProvider, onItemClickListener))
            .addDelegate(LoadMoreAdapterDelegate)
    }
}

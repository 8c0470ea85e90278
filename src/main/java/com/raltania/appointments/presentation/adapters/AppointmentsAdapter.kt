/*
 * List adapter for the appointments feed, combining three row kinds: the next scheduled call,
 * ordinary appointments and a load-more row. The caller supplies one image provider and one
 * item-click listener, and both are shared by the call and appointment delegates. The join,
 * begin-call and leave listeners go only to the scheduled-call delegate.
 */
package com.raltania.appointments.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.adapters.LoadMoreAdapterDelegate
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class AppointmentsAdapter(imageProvider: ImageProvider,
                          onItemClickListener: OnItemClickListener<ListItem>,
                          onItemJoinClickListener: NextScheduledCallInfoDelegate.OnItemJoinClickListener,
                          onItemBeginCallClickListener: NextScheduledCallInfoDelegate.OnItemBeginCallClickListener,
                          onItemLeaveClickListener: NextScheduledCallInfoDelegate.OnItemLeaveClickListener,) : BaseAdapter() {
  init {
    // The delegates are chained in this order: scheduled call, appointment, load-more.
    // LoadMoreAdapterDelegate is passed as an object, with no per-adapter arguments.
    delegatesManager.addDelegate(
      NextScheduledCallInfoDelegate(imageProvider,
      onItemClickListener,
      onItemJoinClickListener,
      onItemBeginCallClickListener,
      onItemLeaveClickListener)
    ).addDelegate(AppointmentsAdapterDelegate(imageProvider, onItemClickListener))
      .addDelegate(LoadMoreAdapterDelegate)
  }
}

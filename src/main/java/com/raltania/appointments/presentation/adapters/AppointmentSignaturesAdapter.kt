/*
 * Adapter for appointment signature rows. It registers a single delegate and passes it the
 * caller's click listener, so taps come back as AppointmentSignature items.
 */
package com.raltania.appointments.presentation.adapters

import com.raltania.appointments.domain.dto.AppointmentSignature
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class AppointmentSignaturesAdapter(
  onItemClickListener: OnItemClickListener<AppointmentSignature>,
) : BaseAdapter() {
  init {
    delegatesManager.addDelegate(AppointmentSignaturesAdapterDelegate(onItemClickListener))
  }
}

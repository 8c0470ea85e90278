/*
 * Adapter that renders custom fields using only the text-view field delegate.
 */
package com.raltania.appointments.presentation.adapters

import com.raltania.core.presentation.adapters.BaseAdapter

class AppointmentCustomFieldsAdapter : BaseAdapter() {
  init {
    delegatesManager.addDelegate(TextViewFieldAdapterDelegate())
  }
}

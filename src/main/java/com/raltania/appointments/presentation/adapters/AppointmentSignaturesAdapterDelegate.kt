/*
 * Renders one AppointmentSignature per row and reports row taps to the caller's listener. The
 * delegate is also the view holders' click listener. A tap travels from the view holder to
 * onViewHolderClick, which finds the row's item and forwards it to onItemClickListener.
 */
package com.raltania.appointments.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.appointments.databinding.AppointmentsItemAppointmentSignatureBinding
import com.raltania.appointments.domain.dto.AppointmentSignature
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class AppointmentSignaturesAdapterDelegate(private val onItemClickListener: OnItemClickListener<AppointmentSignature>) :
  BaseAdapterDelegate<AppointmentSignature, ClickableViewHolder<AppointmentsItemAppointmentSignatureBinding>>(), OnViewHolderClickListener {

  /**
   * Passing this as the listener routes clicks on every row created here back to onViewHolderClick
   * below.
   */
  override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<AppointmentsItemAppointmentSignatureBinding> {
    return ClickableViewHolder(
      AppointmentsItemAppointmentSignatureBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      this
    )
  }

  override fun onBindViewHolder(
    item: AppointmentSignature,
    viewHolder: ClickableViewHolder<AppointmentsItemAppointmentSignatureBinding>,
    payloads: List<Any>
  ) {
    with(viewHolder.binding) {
      // The name uses the plain optional setter, while the date uses the variant that also
      // controls the view's visibility.
      titleTextView.setTextOptional(item.name)
      dateTextView.setTextOptionalAndVisibility(item.dateCreatedText)
    }
  }

  override fun onViewHolderClick(view: View) {
    // getItemFromItemView looks up the item bound to the tapped row view.
    onItemClickListener.onItemClicked(getItemFromItemView(view))
  }

  /**
   * Only AppointmentSignature items are claimed, so the adapter never binds other list items
   * through this delegate.
   */
  override fun isForViewType(item: ListItem): Boolean {
    return item is AppointmentSignature
  }
}

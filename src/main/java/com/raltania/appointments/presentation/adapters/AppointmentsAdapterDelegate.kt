/*
 * Binds one Appointment to a list row and reports row taps. Status colour, call-type icon, title,
 * date, description, address, company photo and company text all come from the item's fields. The
 * description and address rows are hidden when they have nothing to show. The delegate itself is
 * the click listener for its view holders, and it forwards the tapped row's item to
 * onItemClickListener.
 */
package com.raltania.appointments.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsItemAppointmentBinding
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class AppointmentsAdapterDelegate(
  private val imageProvider: ImageProvider,
  private val onItemClickListener: OnItemClickListener<ListItem>
) :
  BaseAdapterDelegate<Appointment, ClickableViewHolder<AppointmentsItemAppointmentBinding>>(), OnViewHolderClickListener {

  override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<AppointmentsItemAppointmentBinding> {
    // The holder is created with this delegate as its click handler, which is how taps reach
    // onViewHolderClick.
    return ClickableViewHolder(AppointmentsItemAppointmentBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)
  }

  override fun onBindViewHolder(
    item: Appointment,
    viewHolder: ClickableViewHolder<AppointmentsItemAppointmentBinding>,
    payloads: List<Any>
  ) {
    with(viewHolder.binding) {
      val context = root.context
      // Both the status colour and the icon come from resources attached to the item's enums. The
      // icon is taken from the communication type of the translation type.
      appointmentStatusView.setBackgroundResource(item.appointmentStatus.colorRes)
      iconImageView.setImageDrawable(ContextCompat.getDrawable(context, item.translationType.communicationType.iconRes))
      // For example, an accountUniqueId of 42 fills the placeholder in the appointment_n string
      // resource.
      titleTextView.text = context.getString(R.string.appointment_n, item.accountUniqueId)
      dateAndDurationTextView.text = item.startDateAndDurationText
      // An empty description hides the view. The text is still assigned, so a recycled row never
      // keeps an old description.
      descriptionTextView.isVisible = item.description.isNotEmpty()
      descriptionTextView.text = item.description
      // The address shows only when location is non-null and its displayName is non-empty.
      // Otherwise the view is hidden and its text becomes null.
      addressTextView.isVisible = !item.location?.displayName.isNullOrEmpty()
      addressTextView.text = item.location?.displayName
      // The photo is loaded by the company image key at the small profile-photo size.
      imageProvider.loadImage(photoImageView, item.companyImageKey, imageType = ImageType.PROFILE_PHOTO_SMALL)
      interpreterTextView.text = item.company
    }
  }

  override fun onViewHolderClick(view: View) {
    // The item for the tapped row is passed on as a ListItem to the shared listener.
    onItemClickListener.onItemClicked(getItemFromItemView(view))
  }

  /**
   * Claims only Appointment items; other list items go to the adapter's other delegates.
   */
  override fun isForViewType(item: ListItem): Boolean {
    return item is Appointment
  }
}

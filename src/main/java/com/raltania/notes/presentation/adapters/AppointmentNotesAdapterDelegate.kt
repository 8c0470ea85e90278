/*
 * Renders one AppointmentNote row by inflating the item layout into a clickable view holder that
 * reports clicks back to this delegate. Each bind sets the appointment status, title, date and
 * interpreter, then previews the appointment's first note. A click is resolved to its
 * AppointmentNote and handed to the listener supplied by AppointmentNotesAdapter.
 */
package com.raltania.notes.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.notes.R
import com.raltania.notes.databinding.NotesItemAppointmentNoteBinding
import com.raltania.notes.domain.dto.AppointmentNote

class AppointmentNotesAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<AppointmentNote>,
) : BaseAdapterDelegate<AppointmentNote, ClickableViewHolder<NotesItemAppointmentNoteBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<NotesItemAppointmentNoteBinding> {
        val binding = NotesItemAppointmentNoteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Passing this as the listener routes every row click to onViewHolderClick below.
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: AppointmentNote,
        viewHolder: ClickableViewHolder<NotesItemAppointmentNoteBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            val context = root.context
            // The status colour comes from the status's colorRes and is set as the background, so
            // each bind overwrites the previous row's colour.
            appointmentStatusView.setBackgroundResource(item.appointmentStatus.colorRes)
            titleTextView.text = context.getString(R.string.appointment_n, item.accountUniqueId)
            dateTextView.text = item.startDateText
            interpreterTextView.text = item.interpreterCompanyName
            // Only the first note is shown as a preview. When notes is empty, this bind clears the
            // noteView fields.
            item.notes.firstOrNull()?.let {
                imageProvider.loadImage(
                    imageView = noteView.photoImageView,
                    imageKey = it.userImageKey,
                    imageType = ImageType.PROFILE_PHOTO_SMALL
                )
                noteView.fullNameTextView.text = it.userFullName
                noteView.noteTextView.text = it.note
                noteView.timeTextView.text = it.createdDateText
            } ?: run {
                // For rows with no notes, the image is loaded without an image key, and the text
                // fields are cleared so a recycled view shows no text from an earlier row.
                imageProvider.loadImage(
                    imageView = noteView.photoImageView,
                    imageType = ImageType.PROFILE_PHOTO_SMALL
                )
                noteView.fullNameTextView.text = null
                noteView.noteTextView.text = null
                noteView.timeTextView.text = null
            }
        }
    }

    override fun onViewHolderClick(view: View) {
        // The cast relies on the view belonging to an AppointmentNote row, which isForViewType
        // ensures for holders this delegate created.
        val item = getItemFromItemView(view) as AppointmentNote
        onItemClickListener.onItemClicked(item)
    }

    override fun isForViewType(item: ListItem) = item is AppointmentNote
}

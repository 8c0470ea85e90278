/*
 * Binds a plain Note row by inflating the item layout into a non-clickable view holder. It fills
 * the photo, author name, note text and time from the Note.
 */
package com.raltania.notes.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.domain.dto.Note
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.notes.databinding.NotesItemNoteBinding

class NotesAdapterDelegate(
    private val imageProvider: ImageProvider,
) : BaseAdapterDelegate<Note, SimpleViewHolder<NotesItemNoteBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<NotesItemNoteBinding> {
        val binding = NotesItemNoteBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Note,
        viewHolder: SimpleViewHolder<NotesItemNoteBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            // Every field is set on each bind, so a recycled holder shows nothing left from an
            // earlier note.
            imageProvider.loadImage(
                imageView = photoImageView,
                imageKey = item.userImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL
            )
            fullNameTextView.text = item.userFullName
            noteTextView.text = item.note
            timeTextView.text = item.createdDateText
        }
    }

    /**
     * Claims only Note items, so headers and the load-more item in the same list go to their own
     * delegates.
     */
    override fun isForViewType(item: ListItem) = item is Note
}

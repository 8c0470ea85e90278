/*
 * Shows notes grouped under date headers. setItems rewrites the incoming list, inserting a
 * HeaderItem with the long-format date wherever the date changes, before handing the list to the
 * base adapter. Delegates render notes, headers and the load-more item.
 */
package com.raltania.notes.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.domain.dto.Note
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.adapters.HeaderItemAdapterDelegate
import com.raltania.core.presentation.adapters.LoadMoreAdapterDelegate
import com.raltania.core.presentation.dto.HeaderItem
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.list.ListItem

class NotesAdapter(
    private val dateDurationFormatter: DateDurationFormatter,
    imageProvider: ImageProvider,
) : BaseAdapter() {

    init {
        delegatesManager
            .addDelegate(NotesAdapterDelegate(imageProvider))
            .addDelegate(LoadMoreAdapterDelegate)
            .addDelegate(HeaderItemAdapterDelegate())
    }

    override fun setItems(items: List<ListItem>) {
        val updatedItems = when (items.size) {
            0 -> items // do nothing with empty state
            // A single item must be a Note, because the cast throws otherwise. That note gets one
            // header with its date.
            1 -> {
                // add header manually if there is only 1 item total
                val note = items.first() as Note
                listOf(
                    HeaderItem(dateDurationFormatter.formatDateLong(note.createdDate)),
                    note
                )
            }
            else -> {
                // add header to first element and group by date
                val newItems = mutableListOf<ListItem>()
                // Seeded from the first item, so that item must be a Note. A header is added
                // whenever a later note's date text differs. For example, notes on D1, D1, D2
                // become Header(D1), n1, n2, Header(D2), n3.
                var previousDateText = dateDurationFormatter.formatDateLong((items.first() as Note).createdDate)
                items.forEachIndexed { itemIndex, listItem ->
                    when (listItem) {
                        is Note -> {
                            val dateText = dateDurationFormatter.formatDateLong(listItem.createdDate)
                            if (itemIndex == 0) {
                                newItems.add(HeaderItem(dateText))
                            }
                            if (dateText != previousDateText && itemIndex != 0) {
                                newItems.add(HeaderItem(dateText))
                            }
                            newItems.add(listItem)
                            previousDateText = dateText
                        }
                        else -> {
                            // Any non-Note item is placed at index 0, ahead of every header and
                            // note added so far.
                            newItems.add(0, listItem)
                        }
                    }
                }
                newItems.toList()
            }
        }
        super.setItems(updatedItems)
    }
}

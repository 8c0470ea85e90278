/*
 * Shows a bottom sheet with an optional title and a vertical list of SimpleItem rows, both read
 * from the arguments that createInstance puts in the fragment's bundle. When a row is tapped, the
 * sheet dismisses itself and passes the tapped item to a host listener obtained through
 * requireListener. That listener is typed for ListItem rather than SimpleItem.
 */
package com.raltania.core.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.R
import com.raltania.core.databinding.DialogListBinding
import com.raltania.core.presentation.adapters.SimpleItemAdapter
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SimpleListDialogFragment : BottomSheetDialogFragment(), OnItemClickListener<SimpleItem> {

    private val binding by viewBinding(DialogListBinding::bind)

    /**
     * Read lazily, after createInstance has set the arguments; a null title becomes an empty
     * string, which hides both the title view and the divider in onViewCreated.
     */
    private val title by lazy { requireArguments().getString(EXTRA_TITLE) ?: "" }
    /**
     * The list travels through the arguments bundle as a Serializable value and is cast back to a
     * list of SimpleItem on first access.
     */
    private val items by lazy {
        requireArguments().getSerializable(EXTRA_ITEMS) as List<SimpleItem>
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isTitleVisible = title.isNotEmpty()
        binding.titleTextView.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        binding.divider.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
        binding.titleTextView.text = title

        val adapter = SimpleItemAdapter(this)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        adapter.setItems(items)
    }

    /**
     * The sheet is dismissed first, and then the tapped item goes to the host's listener; this
     * fragment keeps no record of the selection.
     */
    override fun onItemClicked(item: SimpleItem) {
        dismiss()
        requireListener<OnItemClickListener<ListItem>>().onItemClicked(item)
    }

    companion object {

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ITEMS = "items"

        /**
         * The title defaults to null, which gives a list shown without a title or divider.
         */
        fun createInstance(title: String? = null, items: List<SimpleItem>) =
            SimpleListDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_TITLE to title,
                    EXTRA_ITEMS to items,
                )
            }
    }
}

/*
 * Shows a bottom sheet listing CheckedItem values from the arguments and hands the edited list to
 * a host listener when OK is pressed. The items are read once into a mutable copy. Each click
 * reported by MultipleItemAdapter replaces the entry with the same id and pushes the whole list
 * back to the adapter. The OK button passes that same list to the OnItemsSelectedListener from
 * requireListener and then dismisses the sheet.
 */
package com.raltania.core.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.R
import com.raltania.core.databinding.DialogListMutlipleBinding
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.adapters.MultipleItemAdapter
import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.OnItemsSelectedListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MultipleListDialogFragment : BottomSheetDialogFragment(), OnItemClickListener<CheckedItem> {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ITEMS = "items"

        /**
         * The list is read back with getSerializable, so the passed list must be Serializable to
         * be stored in the Bundle.
         */
        fun createInstance(title: String? = null, items: List<CheckedItem>): MultipleListDialogFragment =
            MultipleListDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_TITLE to title,
                    EXTRA_ITEMS to items
                )
            }
    }

    private val binding by viewBinding(DialogListMutlipleBinding::bind)

    /**
     * A missing title becomes an empty string, which hides both the title view and the divider.
     */
    private val title by lazy { requireArguments().getString(EXTRA_TITLE) ?: "" }
    /**
     * toMutableList gives a separate list that onItemClicked can edit, and lazy means the
     * arguments are read only once per instance.
     */
    private val items by lazy { (requireArguments().getSerializable(EXTRA_ITEMS) as List<CheckedItem>).toMutableList() }

    private val multipleItemAdapter by lazy { MultipleItemAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_list_mutliple, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            val isTitleVisible = title.isNotEmpty()
            titleTextView.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
            divider.visibility = if (isTitleVisible) View.VISIBLE else View.GONE
            titleTextView.text = title
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = multipleItemAdapter
            multipleItemAdapter.setItems(items)
            // The listener is looked up only when OK is tapped and receives the current edited
            // list.
            okButton.setOnSingleClickListener {
                requireListener<OnItemsSelectedListener<CheckedItem>>().onItemsSelected(items)
                dismiss()
            }
        }
    }

    override fun onItemClicked(item: CheckedItem) {
        // Entries are matched by id, not by equality, so the clicked item replaces the stored one
        // with whatever state it now carries; an unknown id leaves the list unchanged.
        val index = items.indexOfFirst { it.id == item.id }
        if (index == -1) return
        items[index] = item
        multipleItemAdapter.setItems(items)
    }
}

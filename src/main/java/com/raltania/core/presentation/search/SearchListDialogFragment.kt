/*
 * Shows a searchable list in a bottom sheet, picked by the SearchListDialogType stored in its
 * arguments. The type sets the title and hint and, through the factory, which view model backs the
 * list. Text and visibility events from SearchView go straight to the view model. render draws
 * each new state into the search view, the adapter and the empty view. A click hands the item to
 * the listener from requireListener and closes the dialog.
 */
package com.raltania.core.presentation.search

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.R
import com.raltania.core.databinding.DialogListSearchBinding
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.adapters.SimpleItemAdapter
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class SearchListDialogFragment : BaseBottomSheetFragment<SearchListViewModel, SearchVMViewState>(R.layout.dialog_list_search),
    OnItemClickListener<SimpleItem>, SearchView.SearchViewListener {
    companion object {
        private const val EXTRA_SEARCH_LIST_TYPE = "search_list_type"

        fun createInstance(searchListType: SearchListDialogType) = SearchListDialogFragment()
            .apply {
                // The enum goes into the bundle as a Serializable and is read back with
                // getSerializable below.
                arguments = bundleOf(EXTRA_SEARCH_LIST_TYPE to searchListType)
            }
    }

    override val binding by viewBinding(DialogListSearchBinding::bind)
    /**
     * Lazy, so the bundle is read on first use; requireArguments throws if no arguments were set,
     * which is why instances should come from createInstance.
     */
    private val searchListType by lazy {
        requireArguments().getSerializable(EXTRA_SEARCH_LIST_TYPE) as SearchListDialogType
    }
    /**
     * viewModels keeps one instance for the fragment's lifetime across configuration changes, so
     * the factory runs only when none exists yet.
     */
    override val viewModel: SearchListViewModel by viewModels {
        SearchListViewModelFactory(searchListType)
    }
    private val simpleItemAdapter = SimpleItemAdapter(this)

    override fun initUI() {
        with(binding) {
            searchView.setTitle(getString(searchListType.titleRes))
            searchView.setHint(getString(searchListType.hintRes))
            searchView.setSearchViewListener(this@SearchListDialogFragment)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = simpleItemAdapter
        }
    }

    override fun render(state: SearchVMViewState) {
        with(binding) {
            searchView.setOptional(state.searchVisible, state.searchText)
            simpleItemAdapter.setItemsOptional(state.filteredItems)
            emptyView.setOptional(state.stateViewIsVisible, state.stateViewImageRes, state.stateViewTitle)
        }
    }

    override fun onSearchTextChanged(searchText: String) {
        viewModel.onSearchTextChanged(searchText)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        viewModel.onSearchVisibilityChanged(isVisible)
    }

    override fun onItemClicked(item: SimpleItem) {
        // The listener is looked up as OnItemClickListener<ListItem>, so the SimpleItem is passed
        // on as a ListItem; dismiss follows so every selection closes the dialog.
        requireListener<OnItemClickListener<ListItem>>().onItemClicked(item)
        dismiss()
    }
}

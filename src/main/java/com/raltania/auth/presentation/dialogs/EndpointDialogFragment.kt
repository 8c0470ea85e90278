/*
 * Shows a bottom sheet that lists known Endpoint values matching the endpoint strings passed in,
 * and reports the user's choice. createInstance packs a title and the endpoint list into the
 * arguments. onViewCreated reads them back and fills an EndpointsAdapter. A row click arrives
 * through the adapter, goes to the listener found by requireListener, and then the sheet closes.
 */
package com.raltania.auth.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.auth.R
import com.raltania.auth.databinding.AuthDialogEndpointBinding
import com.raltania.auth.presentation.adapters.EndpointsAdapter
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EndpointDialogFragment : BottomSheetDialogFragment(), OnItemClickListener<Endpoint> {

    /**
     * Binds to the view from onCreateView, so it can only be used between view creation and
     * destruction.
     */
    private val binding by viewBinding(AuthDialogEndpointBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.auth_dialog_endpoint, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // A missing title gives a null string and an empty title view rather than an error.
            titleTextView.setText(requireArguments().getString(EXTRA_TITLE))

            val adapter = EndpointsAdapter(this@EndpointDialogFragment)

            endpointsRecyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }

            // Throws IllegalStateException if the list argument is missing, so the dialog must be
            // built through createInstance.
            val endpoints = requireNotNull(requireArguments().getStringArrayList(EXTRA_ENDPOINT_LIST))
            // Rows follow the enum's declaration order, not the order of the passed list. An entry
            // is kept only if it is marked prod and its resolved endpoint string appears in the
            // list. For example, a list holding one prod endpoint's string gives one row. An empty
            // list gives no rows.
            adapter.setItems(
                Endpoint.values()
                    .filter { it.prod && endpoints.contains(getString(it.endpointRes)) },
            )
        }
    }

    override fun onItemClicked(item: Endpoint) {
        // The choice goes to the host before dismissing. requireListener fails if no matching
        // listener is found.
        requireListener<OnItemClickListener<Endpoint>>().onItemClicked(item)
        dismiss()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ENDPOINT_LIST = "endpoint_list"

        /**
         * The list is copied into an ArrayList because Bundle.putStringArrayList requires that
         * type.
         */
        fun createInstance(title: String, endpoints: List<String>): EndpointDialogFragment {
            return EndpointDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_TITLE to title,
                )
                requireArguments().putStringArrayList(
                    EXTRA_ENDPOINT_LIST,
                    ArrayList(endpoints),
                )
            }
        }
    }
}

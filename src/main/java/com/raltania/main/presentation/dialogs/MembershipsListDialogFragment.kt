/*
 * Shows a bottom sheet that lists the memberships passed in through createInstance and lets the
 * user pick one. The list is stored in the fragment arguments, read lazily into items, and handed
 * to a MembershipAdapter once the view exists. The fragment acts as the adapter's click listener.
 * A tap closes the sheet and passes the chosen item on to the listener that requireListener
 * resolves.
 */
package com.raltania.main.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.databinding.DialogListBinding
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.Membership
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.main.R
import com.raltania.main.presentation.adapters.MembershipAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class MembershipsListDialogFragment : BottomSheetDialogFragment(),
    OnItemClickListener<ListItem>
{

    private val binding: DialogListBinding by viewBinding(DialogListBinding::bind)
    private val imageProvider: ImageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider
    /**
     * The list is read lazily, on first use in onViewCreated, once createInstance has set the
     * arguments. requireArguments throws if the fragment was built without them, and the value is
     * cast back from its Serializable form.
     */
    private val items: List<Membership> by lazy { requireArguments().getSerializable(EXTRA_ITEMS) as List<Membership> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.raltania.core.R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared core dialog_list layout is reused here, so the title and divider are switched
        // on explicitly before the title text is set.
        binding.titleTextView.isVisible = true
        binding.divider.isVisible = true
        binding.titleTextView.text = context?.getString(R.string.main_navigation_select_company_account)
        val adapter = MembershipAdapter(
            imageProvider = imageProvider,
            onItemClickListener = this)
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MembershipsListDialogFragment.context)
            this.adapter = adapter
        }
        adapter.setItems(items)
    }

    override fun onItemClicked(item: ListItem) {
        // The sheet is dismissed first, and then the selected item is passed on, so the listener
        // receives the choice after the sheet has closed.
        dismiss()
        requireListener<OnItemClickListener<ListItem>>().onItemClicked(item)
    }

    companion object {
        private const val EXTRA_ITEMS = "items"

        fun createInstance(items: List<Membership>): MembershipsListDialogFragment =
            MembershipsListDialogFragment().apply {
                // bundleOf stores the list as a Serializable, which matches the getSerializable
                // read in items.
                arguments = bundleOf(EXTRA_ITEMS to items)
            }
    }

}

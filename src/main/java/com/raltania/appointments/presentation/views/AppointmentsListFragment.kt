/*
 * Shows a paged list of appointments with three filter panels and an active/completed toggle,
 * sending user input to a single view model. initUI registers that view model as the listener for
 * the filters, buttons, swipe refresh and paging scroll, and as the adapter's callbacks. render
 * then redraws every widget from each AppointmentsListState it receives. setupViewModel hands the
 * fragment to the view model for permission requests, and positive dialog clicks go back to it by
 * dialog tag.
 */
package com.raltania.appointments.presentation.views

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsFragmentBinding
import com.raltania.appointments.presentation.adapters.AppointmentsAdapter
import com.raltania.appointments.presentation.dto.AppointmentStatusesGroup
import com.raltania.appointments.presentation.states.AppointmentsListState
import com.raltania.appointments.presentation.viewmodels.AppointmentsListViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentsListViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentsListViewModelImpl
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.core.presentation.views.listeners.PagingScrollListener

class AppointmentsListFragment :
    BaseFragment<AppointmentsListViewModel, AppointmentsListState>(R.layout.appointments_fragment),
    MessageDialogFragment.OnDialogButtonClickListener {

    override val logTag = "AppointmentsListFragment"

    override val binding by viewBinding(AppointmentsFragmentBinding::bind)
    /**
     * The view model is built as AppointmentsListViewModelImpl through its factory, but the
     * fragment only uses it through the AppointmentsListViewModel type.
     */
    override val viewModel: AppointmentsListViewModel by viewModels<AppointmentsListViewModelImpl> { AppointmentsListViewModelFactory() }

    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider
    /**
     * Lazy, so the adapter is created on first access in initUI, when the view model can be
     * resolved. The same view model fills all four callback parameters after the image provider.
     */
    private val appointmentsAdapter: AppointmentsAdapter by lazy {
        AppointmentsAdapter(
            imageProvider,
            viewModel,
            viewModel,
            viewModel,
            viewModel
        )
    }
    /**
     * Lazy for the same reason as the adapter. The listener asks the view model for more items,
     * using the list and loading flag that render passes it.
     */
    private val pagingScrollListener: PagingScrollListener by lazy {
        PagingScrollListener(
            viewModel
        )
    }

    override fun initUI() = with(binding) {
        // All three filters share one listener, so each passes its own tag from the companion
        // object. The view model tells them apart by that tag.
        communicationTypeFilterView.setFilterChangeListener(
            viewModel,
            COMMUNICATION_TYPE_FILTER_TAG
        )
        activeButton.setOnSingleClickListener { viewModel.onActiveButtonClicked() }
        completedButton.setOnSingleClickListener { viewModel.onCompletedButtonClicked() }
        actionRequiredFilterView.setFilterChangeListener(
            viewModel,
            ACTION_REQUIRED_FILTER_TAG
        )
        appointmentStatusFilterView.setFilterChangeListener(
            viewModel,
            APPOINTMENT_STATUS_FILTER_TAG
        )
        swipeRefreshLayout.setOnRefreshListener(viewModel)
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip a
        // full relayout on updates.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = appointmentsAdapter
        recyclerView.addOnScrollListener(pagingScrollListener)
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        viewModel.setupPermissionsRequester(this)
    }

    override fun render(state: AppointmentsListState) = with(binding) {
        renderFilterView(
            communicationTypeFilterView,
            isExpanded = state.communicationTypeFilterIsExpanded,
            filterItems = state.communicationTypeFilterItems
        )
        // Any group other than ACTIVE or COMPLETED leaves the toggle's current checked button
        // unchanged.
        when (state.appointmentStatusesGroup) {
            AppointmentStatusesGroup.ACTIVE -> toggleGroup.check(R.id.activeButton)
            AppointmentStatusesGroup.COMPLETED -> toggleGroup.check(R.id.completedButton)
            else -> Unit
        }
        renderFilterView(
            actionRequiredFilterView,
            isExpanded = state.actionRequiredFilterIsExpanded,
            filterItems = state.actionRequiredFilterItems
        )
        renderFilterView(
            appointmentStatusFilterView,
            isExpanded = state.appointmentStatusFilterIsExpanded,
            filterItems = state.appointmentStatusFilterItems
        )
        // The scroll listener gets the latest page list and load-more flag on every state, so its
        // paging checks match what is on screen.
        pagingScrollListener.setParams(
            state.pagingList,
            state.loadingMoreIsVisible
        )
        appointmentsAdapter.setItemsOptional(state.pagingList.items)
        placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
        swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)
        emptyView.setOptional(
            state.stateViewIsVisible,
            state.stateViewImageRes,
            state.stateViewTitle
        )
    }

    /**
     * A filter with zero or one item is hidden; for example, two items make it visible. When a
     * divider is passed, it follows the same rule. Expansion and items are still applied while
     * hidden.
     */
    private fun renderFilterView(
        filterView: FilterView,
        divider: View? = null,
        isExpanded: Boolean,
        filterItems: List<FilterView.FilterItem>
    ) {
        divider?.isVisible = filterItems.size > 1
        filterView.isVisible = filterItems.size > 1
        filterView.setExpandedOptional(isExpanded)
        filterView.setFilterItemsOptional(filterItems)
    }

    /**
     * DialogFragment.tag is nullable, so the view model gets null for a dialog shown without a
     * tag.
     */
    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag)
    }

    companion object {

        /**
         * These values must stay distinct, because they are the only way the shared filter
         * listener knows which panel changed.
         */
        const val COMMUNICATION_TYPE_FILTER_TAG = "communication_type"
        const val ACTION_REQUIRED_FILTER_TAG = "action_required"
        const val APPOINTMENT_STATUS_FILTER_TAG = "appointment_status"

        fun createInstance(): AppointmentsListFragment = AppointmentsListFragment()

    }

}

/*
 * Shows a horizontally paged list of memberships together with call options (audio or video,
 * target language, service type), a redial card and a call button, and forwards every user action
 * to OnDemandViewModel. Control flows one way: click listeners wired in initUI call view model
 * handlers, and render receives each OnDemandState and pushes it back onto the views. The
 * RecyclerView, PagerSnapHelper and SnapScrollListener share a snap position, which render
 * compares with the selected membership index to decide when to scroll. Dialog callbacks from
 * OnDemandAdvancedListener are also passed straight to the view model.
 */
package com.raltania.caller.presentation.views

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentOnDemandBinding
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.presentation.adapters.OnDemandCompaniesAdapter
import com.raltania.caller.presentation.dialogs.OnDemandAdvancedListener
import com.raltania.caller.presentation.states.OnDemandState
import com.raltania.caller.presentation.viewmodels.OnDemandViewModel
import com.raltania.caller.presentation.viewmodels.OnDemandViewModelFactory
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.fullName
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setInvisibleOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setProgressAnimated
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.BaseFragment
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.SnapScrollListener

class OnDemandFragment :
    BaseFragment<OnDemandViewModel, OnDemandState>(R.layout.caller_fragment_on_demand),
    OnItemClickListener<ListItem>,
    OnDemandAdvancedListener {

    override val logTag: String = "OnDemandFragment"

    companion object {
        /**
         * Takes no arguments, so a new instance carries no initial data and all content comes from
         * the view model's state.
         */
        fun createInstance(): OnDemandFragment {
            return OnDemandFragment()
        }
    }

    /**
     * Shared with companiesAdapter and updateRedialInfo, so list items and the redial photo load
     * through the same provider.
     */
    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    private val companiesAdapter = OnDemandCompaniesAdapter(imageProvider)

    private val pagerSnapHelper = PagerSnapHelper()

    /**
     * Lazy, so the viewModel delegate is first read when the membership list is set up, not while
     * the fragment is being constructed.
     */
    private val snapScrollListener: SnapScrollListener by lazy {
        SnapScrollListener(pagerSnapHelper, viewModel)
    }

    override val binding: CallerFragmentOnDemandBinding by viewBinding(
        CallerFragmentOnDemandBinding::bind
    )

    override val viewModel: OnDemandViewModel by viewModels {
        OnDemandViewModelFactory()
    }

    /**
     * The setup steps only register listeners and the list configuration, so their order among
     * themselves does not matter; they all run before any state is rendered.
     */
    override fun initUI() {
        super.initUI()
        setupMembershipSection()
        setupCallOptions()
        setupCallButton()
    }

    private fun setupMembershipSection() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The snap helper is attached before the scroll listener, which receives the same helper,
        // is added.
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(snapScrollListener)
        binding.recyclerView.adapter = companiesAdapter
        binding.previousMembershipImageButton.setOnClickListener {
            viewModel.onPreviousMembershipClicked()
        }
        binding.nextMembershipImageButton.setOnClickListener {
            viewModel.onNextMembershipClicked()
        }
    }

    private fun setupCallOptions() {
        with(binding) {
            audioImageButton.setOnSingleClickListener {
                viewModel.onCommunicationTypeClicked(CommunicationType.AUDIO)
            }
            videoImageButton.setOnSingleClickListener {
                viewModel.onCommunicationTypeClicked(CommunicationType.VIDEO)
            }
            languageButton.setOnSingleClickListener {
                viewModel.onLanguageToClicked()
            }
            serviceTypeButton.setOnSingleClickListener {
                viewModel.onServiceTypeClicked()
            }
        }
    }

    private fun setupCallButton() {
        binding.redialCardView.setOnSingleClickListener {
            viewModel.onRedialClicked()
        }
        binding.callButton.setOnSingleClickListener {
            viewModel.onCallClicked()
        }
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        // Hands the fragment itself to the view model for permission requests.
        viewModel.setupPermissionsRequester(this)
    }

    /**
     * Membership items go to the host activity, so that activity must implement
     * OnItemClickListener<ListItem> or the cast fails; SimpleItem goes to the view model, and any
     * other item type is ignored.
     */
    override fun onItemClicked(item: ListItem) {
        if (item is Membership) {
            (requireActivity() as OnItemClickListener<ListItem>).onItemClicked(item)
        } else if (item is SimpleItem) {
            viewModel.onItemClicked(item)
        }
    }

    override fun onAdvancedOptionsClicked() {
        viewModel.onAdvancedOptionsClicked()
    }

    override fun onNativeLanguageSelected(language: Language) {
        viewModel.onNativeLanguageSelected(language)
    }

    override fun onGenderPreferenceSelected(genderPreference: GenderPreference) {
        viewModel.onGenderPreferenceSelected(genderPreference)
    }

    /**
     * Called for each new state; every update step reads only from state, and the call button's
     * loading flag is applied last.
     */
    override fun render(state: OnDemandState) {
        updateMembership(state)
        updateHintView(state)
        updateCommunicationType(state)
        updateLanguageAndServiceType(state)
        updateRedialInfo(state)
        binding.callButton.setLoadingOptional(state.callIsLoading)
    }

    private fun updateMembership(state: OnDemandState) {
        // Replacing the items only when the list differs avoids resetting the adapter on every
        // render.
        if (state.membershipsList != companiesAdapter.items) {
            companiesAdapter.items = state.membershipsList
            // The snap position is set before scrolling, so the index check below sees them equal
            // and does not scroll a second time for the same change.
            snapScrollListener.snapPosition = state.selectedMembershipIndex
            binding.recyclerView.smoothScrollToPosition(state.selectedMembershipIndex)
        }
        // Handles a selection change with an unchanged list, for example index 1 to 2 after the
        // next arrow: snapPosition is 1, so it becomes 2 and the list scrolls to item 2.
        if (state.selectedMembershipIndex != snapScrollListener.snapPosition) {
            snapScrollListener.snapPosition = state.selectedMembershipIndex
            binding.recyclerView.smoothScrollToPosition(state.selectedMembershipIndex)
        }
        // The visibility flags are negated because setInvisibleOptional takes the opposite sense.
        binding.previousMembershipImageButton.setInvisibleOptional(!state.previousMembershipButtonVisible)
        binding.nextMembershipImageButton.setInvisibleOptional(!state.nextMembershipButtonVisible)
    }

    private fun updateHintView(state: OnDemandState) {
        binding.hintCardView.setVisibleOptional(state.hintVisible)
        binding.hintTextView.setTextOptional(state.hintText)
    }

    private fun updateCommunicationType(state: OnDemandState) {
        // Writes only when the matching button is not already selected; for example, AUDIO while
        // audio is selected changes nothing, and any other communicationType value leaves both
        // buttons as they are.
        if (state.communicationType == CommunicationType.AUDIO && !binding.audioImageButton.isSelected) {
            binding.audioImageButton.isSelected = true
            binding.videoImageButton.isSelected = false
        } else if (state.communicationType == CommunicationType.VIDEO && !binding.videoImageButton.isSelected) {
            binding.audioImageButton.isSelected = false
            binding.videoImageButton.isSelected = true
        }
    }

    private fun updateLanguageAndServiceType(state: OnDemandState) {
        // A null languageTo or serviceType falls back to the placeholder string resource instead
        // of showing empty text.
        binding.languageButton.setTextOptional(state.languageTo?.fullName ?: getString(R.string.language_to))
        binding.serviceTypeButton.setTextOptional(
            state.serviceType?.name ?: getString(R.string.service_type)
        )
    }

    private fun updateRedialInfo(state: OnDemandState) {
        // With no redial progress in the state, the image, visibility, text and progress of the
        // redial card keep their previous values.
        state.redialInfoProgress?.let { redialInfoProgress ->
            imageProvider.loadImage(
                binding.redialImageView,
                redialInfoProgress.redialInfo?.interpreterInfo?.imageKey,
                imageType = ImageType.PROFILE_PHOTO_BIG_HINT
            )
            binding.redialCardView.setVisibleOptional(redialInfoProgress.redialVisible)
            binding.redialTextView.setTextOptional(redialInfoProgress.redialInfoText)
            binding.redialProgressBar.setProgressAnimated(redialInfoProgress.redialProgress)
        }
        // Applied on every render, even when redialInfoProgress is null, so redial stays disabled
        // while a call is loading.
        binding.redialCardView.setEnabledOptional(!state.callIsLoading)
    }
}

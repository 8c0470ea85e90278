/*
 * Shows the screen of an audio call and keeps it in step with the view model's AudioCallState. The
 * call DTO and call type travel through the fragment arguments into the view model factory. initUI
 * wires the buttons to view model actions and sets the default look of the participants list, the
 * page indicators and the client view. After that, render redraws the controls and the
 * participants from each state. SnapScrollListener reports the snapped list position back to
 * onSnapPositionChanged, which switches the two page indicator views.
 */
package com.raltania.caller.presentation.views.caller

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearSnapHelper
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentAudioCallBinding
import com.raltania.caller.presentation.adapters.AudioParticipantsAdapter
import com.raltania.caller.presentation.adapters.AudioParticipantsAdapterDelegate
import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.layoutmanagers.AudioParticipantsLayoutManager
import com.raltania.caller.presentation.states.AudioCallState
import com.raltania.caller.presentation.viewmodels.AudioCallViewModel
import com.raltania.caller.presentation.viewmodels.AudioCallViewModelFactory
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.animation.SlideFromEndFadeItemAnimator
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setSelectedOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.views.BaseFragment
import com.raltania.core.presentation.views.listeners.SnapScrollListener
import com.raltania.core.presentation.viewBinding

class AudioCallFragment : BaseFragment<AudioCallViewModel, AudioCallState>(R.layout.caller_fragment_audio_call),
    SnapScrollListener.OnSnapChangedListener {

    companion object {

        private const val EXTRA_CALL_IN_PROGRESS_DTO = "call_in_progress_dto"
        private const val EXTRA_CALL_TYPE = "call_type"

        /**
         * Puts both values under the keys that the viewModel factory lambda reads back, so a
         * fragment built any other way has no arguments for its view model.
         */
        fun createInstance(callInProgressDto: CallInProgressDto, callType: CallType): AudioCallFragment {
            val arguments = bundleOf(
                EXTRA_CALL_IN_PROGRESS_DTO to callInProgressDto,
                EXTRA_CALL_TYPE to callType
            )
            return AudioCallFragment().apply { this.arguments = arguments }
        }
    }

    override val logTag: String = "AudioCallFragment"
    override val binding: CallerFragmentAudioCallBinding by viewBinding(CallerFragmentAudioCallBinding::bind)
    /**
     * The lambda runs on first access to viewModel. If the arguments or either value are missing,
     * requireArguments or requireNotNull throws instead of building the view model.
     */
    override val viewModel: AudioCallViewModel by viewModels {
        val callInProgressDto =
            requireNotNull(requireArguments().getParcelable<CallInProgressDto>(EXTRA_CALL_IN_PROGRESS_DTO))
        val callType = requireNotNull(requireArguments().getParcelable<CallType>(EXTRA_CALL_TYPE))
        AudioCallViewModelFactory(callType, callInProgressDto)
    }

    private val imageProvider: ImageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider
    /**
     * Lazy because the adapter needs viewModel, which in turn needs the arguments. The cast throws
     * ClassCastException if the view model does not implement the click listener.
     */
    private val audioParticipantsAdapter by lazy {
        AudioParticipantsAdapter(
            imageProvider,
            viewModel as AudioParticipantsAdapterDelegate.OnAudioParticipantClickListener
        )
    }

    override fun initUI() {
        setupButtons()
        setupRecyclerView()
        setupDefaultPagerIndicators()
        setupClientView()
    }

    private fun setupButtons() {
        with(binding) {
            addImageButton.setOnSingleClickListener { viewModel.onParticipantAddClicked() }
            endCallImageButton.setOnSingleClickListener { viewModel.onHangupClicked() }
            chatImageButton.setOnSingleClickListener { viewModel.onChatClicked() }
            micImageButton.setOnSingleClickListener { viewModel.onMuteClicked() }
            audioDeviceImageButton.setOnSingleClickListener { viewModel.onAudioDeviceClicked() }
        }
    }

    /**
     * The same LinearSnapHelper is attached to the list and handed to SnapScrollListener, so the
     * position reported to onSnapPositionChanged is the item the helper snapped to.
     */
    private fun setupRecyclerView() = with(binding) {
        participantsRecyclerView.setHasFixedSize(true)
        participantsRecyclerView.itemAnimator = SlideFromEndFadeItemAnimator()
        participantsRecyclerView.layoutManager = AudioParticipantsLayoutManager(requireContext())
        participantsRecyclerView.adapter = audioParticipantsAdapter

        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(participantsRecyclerView)
        participantsRecyclerView.addOnScrollListener(SnapScrollListener(snapHelper, this@AudioCallFragment))
    }

    /**
     * Page 1 starts selected, matching snap position 0. updateParticipants calls this again to
     * reset the indicators when the list drops to two or fewer participants.
     */
    private fun setupDefaultPagerIndicators() {
        binding.page1View.isSelected = true
        binding.page2View.isSelected = false
    }

    private fun setupClientView() {
        // for audio call there is no user status
        binding.clientView.userStatusTextView.visibility = View.GONE
    }

    /**
     * Returning early leaves whatever the last rendered state drew on screen after the call ends.
     */
    override fun render(state: AudioCallState) {
        // nothing to render once the call has ended
        if (state.callEnded) {
            return
        }

        // update call controls
        imageProvider.loadImage(
            imageView = binding.clientView.userImageView,
            imageKey = state.callInProgressDto.profileInfo.imageKey,
            imageType = ImageType.PROFILE_PHOTO_BIG
        )
        binding.micImageButton.setSelectedOptional(state.audioEnabled)
        binding.audioDeviceImageButton.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), state.audioDevice.iconRes)
        )
        binding.callMayBeRecordedTextView.setVisibleOptional(state.callMayBeRecorded)
        binding.addImageButton.setVisibleOptionalAnimated(!state.thirdPartyLimitReached)

        // update participants
        updateParticipants(state.participants)

        // update additional info
        binding.serviceTypeTextView.setTextOptional(state.serviceTypeText)
        binding.durationTextView.setTextOptional(state.durationText)
        binding.languagesTextView.setTextOptional(state.languagesText)
        // update chat
        binding.chatImageButton.setVisibleOptionalAnimated(state.chatEnabled)
        binding.chatImageButton.setBadgeValueOptional(state.chatUnreadMessagesCount)
        // update client
        binding.clientView.userNameTextView.setTextOptional(state.profileFullName)
        // update poor connection warning
        binding.poorConnectionCardView.setVisibleOptionalAnimated(state.poorConnection)
    }

    private fun updateParticipants(participants: List<AudioParticipantInfo>) {
        // itemCount still holds the previous list because setItemsOptional runs only below. For
        // example, 1 item before and 3 now calls updateItemsLayout(true), 3 before and 1 now calls
        // updateItemsLayout(false), and 2 before and 3 now calls neither. An empty adapter never
        // triggers a relayout.
        val previousParticipantsMoreThanOne = audioParticipantsAdapter.itemCount == 1 && participants.size > 1
        val previousParticipantsOnlyOne = audioParticipantsAdapter.itemCount > 1 && participants.size == 1

        // relayout items only when switching between a single participant and several
        if (previousParticipantsMoreThanOne || previousParticipantsOnlyOne) {
            (binding.participantsRecyclerView.layoutManager as AudioParticipantsLayoutManager)
                .updateItemsLayout(previousParticipantsMoreThanOne)
        }

        audioParticipantsAdapter.setItemsOptional(participants)
        // The indicators appear only for more than two participants. With two or fewer they are
        // hidden and reset to page 1, so they show the default page when they reappear.
        binding.pagerIndicatorView.setVisibleOptional(participants.size > 2)
        if (participants.size <= 2) {
            setupDefaultPagerIndicators()
        }
    }

    /**
     * Every position other than 0 selects page 2, so all later snap positions share the second
     * indicator. For example, positions 1 and 4 both select page2View.
     */
    override fun onSnapPositionChanged(position: Int) = with(binding) {
        page1View.isSelected = position == 0
        page2View.isSelected = position != 0
    }

}

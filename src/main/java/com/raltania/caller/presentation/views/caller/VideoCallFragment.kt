/*
 * Shows an active video call: the call data and call type passed in as arguments build the view
 * model, button and screen taps are forwarded to it, and each state it emits is drawn by render.
 * The main participant's first video track is attached to or detached from the large video view as
 * a sink, and the info rendered last is cached so tracks are only rewired when the participant or
 * their video flag changes. Other participants are shown in a vertical list whose adapter reports
 * item and confirmation clicks straight to the view model.
 */
package com.raltania.caller.presentation.views.caller

import android.graphics.drawable.AnimationDrawable
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentVideoCallBinding
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.presentation.adapters.VideoParticipantConfirmationsAdapterDelegate
import com.raltania.caller.presentation.adapters.VideoParticipantsAdapter
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.VideoParticipantInfo
import com.raltania.caller.presentation.states.VideoCallState
import com.raltania.caller.presentation.viewmodels.VideoCallViewModel
import com.raltania.caller.presentation.viewmodels.VideoCallViewModelFactory
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.animation.SlideFromEndFadeItemAnimator
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.setOnDoubleClickListener
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setSelectedOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.Participant

class VideoCallFragment :
    BaseFragment<VideoCallViewModel, VideoCallState>(R.layout.caller_fragment_video_call),
    OnItemClickListener<SimpleItem> {

    /**
     * Main participant info from the previous render, null until the first render;
     * renderMainParticipant compares against it to decide whether to rewire video sinks and
     * whether to redraw the network indicator.
     */
    private var cachedMainParticipantInfo: VideoParticipantInfo? = null

    override val logTag: String = "VideoCallFragment"

    companion object {
        private const val EXTRA_CALL_IN_PROGRESS_DTO = "call_in_progress_dto"
        private const val EXTRA_CALL_TYPE = "call_type"

        /**
         * Puts both values into the arguments under the same keys the view model factory reads
         * back, so the fragment must be created through here or the first view model access
         * throws.
         */
        fun createInstance(
            callInProgressDto: CallInProgressDto,
            callType: CallType
        ): VideoCallFragment {
            val args = bundleOf(
                EXTRA_CALL_IN_PROGRESS_DTO to callInProgressDto,
                EXTRA_CALL_TYPE to callType
            )
            return VideoCallFragment().apply {
                arguments = args
            }
        }
    }

    override val binding: CallerFragmentVideoCallBinding by viewBinding { CallerFragmentVideoCallBinding.bind(it) }
    /**
     * The factory reads both arguments with requireNotNull, so a missing or wrongly typed argument
     * throws on the first access to viewModel, not when the fragment is created.
     */
    override val viewModel: VideoCallViewModel by viewModels {
        VideoCallViewModelFactory(
            callType = requireNotNull(requireArguments().getParcelable(EXTRA_CALL_TYPE)),
            callInProgressDto = requireNotNull(requireArguments().getParcelable(EXTRA_CALL_IN_PROGRESS_DTO))
        )
    }
    /**
     * Resolved when the fragment object is constructed, before any view exists; the same provider
     * is shared with the participants adapter and the privacy mode photo.
     */
    private val imageProvider: ImageProvider = CallerDependencyComponent.getCallerDependenciesProvider().imageProvider

    /**
     * Created lazily on first use; the view model itself is passed as both click listeners, so
     * list item clicks and confirmation info clicks go to it without passing through this
     * fragment.
     */
    private val videoParticipantsAdapter: VideoParticipantsAdapter by lazy {
        VideoParticipantsAdapter(
            imageProvider,
            viewModel as OnItemClickListener<ListItem>,
            viewModel as VideoParticipantConfirmationsAdapterDelegate.OnConfirmationInfoClickListener
        )
    }

    override fun initUI() {
        // The flag is set on the host activity's window, so it applies to the whole activity and
        // not only to this fragment's views.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupRecyclerView()
        setupButtons()
    }

    private fun setupRecyclerView() {
        with(binding.participantsRecyclerView) {
            // The list's own size may change as participants are added or removed, so it is not
            // treated as fixed.
            setHasFixedSize(false)
            itemAnimator = SlideFromEndFadeItemAnimator()
            layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )

            val dividerItemDecoration = DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
            // requireNotNull makes a missing divider drawable fail at setup rather than leave the
            // list without spacing.
            dividerItemDecoration.setDrawable(
                requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.divider_vertical_spacing_micro))
            )

            addItemDecoration(dividerItemDecoration)
            adapter = videoParticipantsAdapter
        }
    }

    private fun setupButtons() {
        binding.mainVideoView.setOnSingleClickListener { viewModel.onScreenClicked() }
        binding.mainVideoView.setOnDoubleClickListener { viewModel.onScreenDoubleClicked() }
        binding.privacyModeView.setOnSingleClickListener { viewModel.onScreenClicked() }

        // The current mirror setting of the main video view is handed to the view model along with
        // the camera click.
        binding.cameraImageButton.setOnSingleClickListener { viewModel.onCameraClicked(binding.mainVideoView.mirror) }
        binding.chatImageButton.setOnSingleClickListener { viewModel.onChatClicked() }
        binding.addImageButton.setOnSingleClickListener { viewModel.onParticipantAddClicked() }
        binding.endCallImageButton.setOnSingleClickListener { viewModel.onHangupClicked() }
        binding.incognitoImageButton.setOnSingleClickListener { viewModel.onIncognitoClicked() }
        binding.micImageButton.setOnSingleClickListener { viewModel.onMuteClicked() }
        binding.audioDeviceImageButton.setOnSingleClickListener { viewModel.onAudioDeviceClicked() }
    }

    override fun render(state: VideoCallState) {
        // Once the call has ended no further state is drawn, so every view keeps whatever it
        // showed last.
        if (state.callEnded) return
        // Main Participant
        renderMainParticipant(state.mainParticipant)

        // The scale type is written only when it differs from the view's current value, so an
        // unchanged state does not reassign it.
        if (binding.mainVideoView.videoScaleType != state.mainViewVideoScaleType) {
            binding.mainVideoView.videoScaleType = state.mainViewVideoScaleType
        }

        //Top LinearLayout
        binding.topLinearLayout
            .setVisibleOptionalAnimated(state.menuVisible)

        // Call May Be Recorded Text View
        binding.callMayBeRecordedTextView
            .setVisibleOptional(state.callMayBeRecorded)

        // Bottom ConstraintLayout
        binding.bottomConstraintLayout
            .setVisibleOptionalAnimated(state.menuVisible)

        // Secondary Participants
        videoParticipantsAdapter.setItemsOptional(state.secondaryParticipants)

        // Main Participant Info
        binding.userName.setTextOptional(state.participantFullName)
        // The profile photo behind the privacy mode view is requested again on every render, using
        // the big profile photo size.
        binding.durationTextView.setTextOptional(state.durationText)
        imageProvider.loadImage(
            binding.privacyModeImageView,
            state.mainParticipant.imageKey,
            imageType = ImageType.PROFILE_PHOTO_BIG
        )

        // Add Button
        binding.addImageButton
            .setVisibleOptionalAnimated(!state.thirdPartyLimitReached)

        // Incognito Button
        binding.incognitoImageButton
            .setSelectedOptional(state.localParticipant.videoEnabled)

        // Mic Button
        binding.micImageButton
            .setSelectedOptional(state.localParticipant.audioEnabled)

        // Chat Button
        binding.chatImageButton
            .setVisibleOptionalAnimated(state.chatEnabled)
        // The chat button's badge shows the unread count taken from the state.
        binding.chatImageButton
            .setBadgeValueOptional(state.chatUnreadMessagesCount)

        // AudioDevice Button
        binding.audioDeviceImageButton
            .setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    state.audioDevice.iconRes
                )
            )

        // The hint layout is shown or hidden without animation, unlike the menu bars.
        binding.hintLinearLayout
            .setVisibleOptional(state.hintViewVisible)
    }

    /**
     * Three cases: same participant with only the video state changed, so the sink is added or
     * removed; a different participant id, so the old sink is removed and the new one added; or
     * anything else, in which case the video views are left alone and only the network indicator
     * below may change.
     */
    private fun renderMainParticipant(participantInfo: VideoParticipantInfo) {
        // Need to update Video stream
        if (cachedMainParticipantInfo?.isVideoOnlyUpdate(participantInfo) == true) {
            // Track calls are skipped for a disconnected participant; a null participant also
            // passes this check, but the safe calls then do nothing.
            if (participantInfo.participant?.state != Participant.State.DISCONNECTED) {
                if (participantInfo.videoEnabled) {
                    // Only the first video track is ever shown in the main view; any further
                    // tracks are ignored.
                    participantInfo.participant?.videoTracks
                        ?.firstOrNull()?.videoTrack?.addSink(binding.mainVideoView)
                } else {
                    participantInfo.participant?.videoTracks?.firstOrNull()?.videoTrack?.removeSink(
                        binding.mainVideoView
                    )
                }
            }

            // Set visibility of video views
            binding.mainVideoView.setVisibleOptional(participantInfo.videoEnabled)
            // The privacy mode view is always the inverse of the video view, so exactly one of
            // them is visible.
            binding.privacyModeView.setVisibleOptional(!participantInfo.videoEnabled)
            // The privacy text is shown only when the participant has no phone number, null or
            // empty.
            binding.privacyModeTextView
                .setVisibleOptional(participantInfo.phoneNumber.isNullOrEmpty())
        } else {
            // Different main participant
            if (cachedMainParticipantInfo?.id != participantInfo.id) {
                // On the first render the cache is null, so this check passes but the safe call
                // chain removes nothing.
                if (cachedMainParticipantInfo?.participant?.state != Participant.State.DISCONNECTED)
                    cachedMainParticipantInfo?.participant?.videoTracks
                        ?.firstOrNull()?.videoTrack?.removeSink(binding.mainVideoView)

                // The new participant is attached only when their video is enabled; otherwise the
                // privacy mode view below covers the main area.
                if (participantInfo.participant?.state != Participant.State.DISCONNECTED) {
                    if (participantInfo.videoEnabled) {
                        participantInfo.participant?.videoTracks
                            ?.firstOrNull()?.videoTrack?.addSink(binding.mainVideoView)
                    }
                }
                // Set visibility of video views
                binding.mainVideoView.setVisibleOptional(participantInfo.videoEnabled)
                binding.privacyModeView.setVisibleOptional(!participantInfo.videoEnabled)
                binding.privacyModeTextView
                    .setVisibleOptional(participantInfo.phoneNumber.isNullOrEmpty())
            }
        }

        // Network Quality Level
        if (cachedMainParticipantInfo?.networkQualityLevel != participantInfo.networkQualityLevel) {
            // Example: level TWO shows and starts the animated wifi drawable, level ZERO shows the
            // static wifi-off icon, and any other level hides the indicator. The whole block runs
            // only when the level differs from the cached one.
            when (participantInfo.networkQualityLevel) {
                NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE, NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO -> {
                    binding.poorConnectionImageView.setVisibleOptional(true)
                    binding.poorConnectionImageView.setImageDrawable(ContextCompat.getDrawable(binding.poorConnectionImageView.context, R.drawable.wifi_animation))
                    val drawable = binding.poorConnectionImageView.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.start()
                    }
                }
                // A new drawable is set here, so an animation started for level ONE or TWO is no
                // longer what the view displays.
                NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> {
                    binding.poorConnectionImageView.setVisibleOptional(true)
                    binding.poorConnectionImageView.setImageDrawable(ContextCompat.getDrawable(binding.poorConnectionImageView.context, R.drawable.ic_baseline_wifi_off_24))
                }
                else -> {
                    binding.poorConnectionImageView.setVisibleOptional(false)
                    // Only the drawable currently in the view is stopped; after level ZERO it is
                    // the static icon, so there is nothing to stop.
                    val drawable = binding.poorConnectionImageView.drawable
                    if (drawable is AnimationDrawable) {
                        drawable.stop()
                    }
                }
            }
        }

        // Cached only after every comparison above, so the next render is compared against this
        // one.
        cachedMainParticipantInfo = participantInfo
    }

    override fun onItemClicked(item: SimpleItem) {
        // List clicks that reach this fragment are passed on to the view model unchanged.
        viewModel.onItemClicked(item)
    }
}

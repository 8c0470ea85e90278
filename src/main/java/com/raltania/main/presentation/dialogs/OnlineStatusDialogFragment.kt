/*
 * Shows a bottom sheet where the user views and toggles the online status of a Profile. The
 * profile travels in the fragment arguments and is given to the view model factory. initUI sets up
 * the status view once from the view model's profile and current status, and a tap asks the view
 * model to change the status. Each OnlineStatusState then comes back through render and is copied
 * onto the status view and its two text labels.
 */
package com.raltania.main.presentation.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.core.domain.dto.Profile
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.main.R
import com.raltania.main.databinding.MainDialogOnlineStatusBinding
import com.raltania.main.presentation.states.OnlineStatusState
import com.raltania.main.presentation.viewmodels.OnlineStatusViewModel
import com.raltania.main.presentation.viewmodels.OnlineStatusViewModelFactory
import com.raltania.main.presentation.viewmodels.OnlineStatusViewModelImpl

internal class OnlineStatusDialogFragment : BaseBottomSheetFragment<OnlineStatusViewModel, OnlineStatusState>(
    layoutRes = R.layout.main_dialog_online_status
) {

    override val binding: MainDialogOnlineStatusBinding by viewBinding(MainDialogOnlineStatusBinding::bind)
    override val viewModel: OnlineStatusViewModel by viewModels<OnlineStatusViewModelImpl> {
        // The profile comes only from the arguments written by createInstance. If it is missing,
        // getParcelable returns null and the cast to Profile throws.
        OnlineStatusViewModelFactory(requireArguments().getParcelable<Profile>(EXTRA_PROFILE) as Profile)
    }

    override fun initUI() {
        val imageKey = viewModel.profile.imageKey
        // One image key feeds both the online and the offline image, so the two states show the
        // same profile picture.
        binding.onlineStatusView.setupOnlineImage(imageKey)
        binding.onlineStatusView.setupOfflineImage(imageKey)
        binding.onlineStatusView.setupIsOnline(viewModel.onlineStatus.isOnline)
        // The tap only delegates to the view model, and the visible result arrives later through
        // render.
        binding.onlineStatusView.setOnStatusClickListener { viewModel.changeOnlineStatus() }
    }

    override fun render(state: OnlineStatusState) {
        binding.onlineStatusView.setLoadingOptional(state.isLoading)
        // Updates from the view model use the animated setter, while initUI sets the starting
        // status without animation.
        binding.onlineStatusView.setOnlineStatusOptionalAnimated(state.isOnline)
        binding.labelTextView.setTextOptional(state.onlineStatusLabelText)
        binding.onlineStatusTextView.setTextOptional(state.onlineStatusText)
    }

    companion object {
        private const val EXTRA_PROFILE = "profile"

        fun createInstance(profile: Profile): OnlineStatusDialogFragment =
            OnlineStatusDialogFragment().apply { arguments = bundleOf(EXTRA_PROFILE to profile) }
    }

}

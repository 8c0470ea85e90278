/*
 * Fragment that shows a client's photo, company, name, languages and service type from
 * CallConnectedOnAnotherDeviceState, with a close button. createInstance stores a
 * ParticipantFoundDto in the arguments, and the view model factory reads it back under the same
 * key. The fragment must therefore be built through createInstance, or the view model lookup
 * throws. initUI forwards close clicks to the view model. Each render reloads the photo and sets
 * all four text fields.
 */
package com.raltania.caller.presentation.views

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentCallConnectedOnAnotherDeviceBinding
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.CallConnectedOnAnotherDeviceState
import com.raltania.caller.presentation.viewmodels.CallConnectedOnAnotherDeviceViewModel
import com.raltania.caller.presentation.viewmodels.CallConnectedOnAnotherDeviceViewModelFactory
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import kotlinx.coroutines.FlowPreview

@FlowPreview
class CallConnectedOnAnotherDeviceFragment :
    BaseFragment<CallConnectedOnAnotherDeviceViewModel, CallConnectedOnAnotherDeviceState>(R.layout.caller_fragment_call_connected_on_another_device) {

    companion object {
        /**
         * The argument key is shared by createInstance and the view model factory, so renaming it
         * on only one side breaks the lookup.
         */
        private const val EXTRA_CLIENT_FOUND_DTO = "client_found_dto"

        fun createInstance(participantFoundDto: ParticipantFoundDto) =
            CallConnectedOnAnotherDeviceFragment().apply {
                arguments = bundleOf(
                    EXTRA_CLIENT_FOUND_DTO to participantFoundDto
                )
            }
    }

    override val logTag = "CallConnectedOnAnotherDeviceFragment"

    private val imageProvider = CoreDependencyComponent
        .coreDependenciesProvider
        .imageProvider

    override val binding by viewBinding(CallerFragmentCallConnectedOnAnotherDeviceBinding::bind)

    /**
     * The view model is built lazily on first access. requireArguments throws if the fragment has
     * no arguments, and requireNotNull throws if the DTO is missing under the key.
     */
    override val viewModel: CallConnectedOnAnotherDeviceViewModel by viewModels {
        CallConnectedOnAnotherDeviceViewModelFactory(
            requireNotNull(requireArguments().getParcelable<ParticipantFoundDto>(EXTRA_CLIENT_FOUND_DTO))
        )
    }

    override fun initUI() {
        binding.closeImageButton.setOnSingleClickListener {
            viewModel.onCloseClicked()
        }
    }

    override fun render(state: CallConnectedOnAnotherDeviceState) {
        // The photo is requested again on every render, not only when the image key changes.
        imageProvider.loadImage(
            binding.photoImageView,
            state.clientImageKey,
            imageType = ImageType.PROFILE_PHOTO_BIG
        )

        binding.companyTextView.setTextOptional(state.clientCompany)
        binding.clientTextView.setTextOptional(state.clientName)
        binding.languagesTextView.setTextOptional(state.languagesText)
        binding.serviceTypeTextView.setTextOptional(state.serviceTypeText)
    }
}

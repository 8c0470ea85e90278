/*
 * Shows the details of an interpreter who was found for a call, using a ParticipantFoundDto passed
 * in through the fragment arguments. createInstance puts the DTO into the arguments bundle, and
 * the viewModels factory reads it back to build the view model, so the fragment has to be created
 * through createInstance. render copies each field of the state into the layout, and the close
 * button forwards to the view model.
 */
package com.raltania.caller.presentation.views.caller

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentInterpreterFoundBinding
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.states.CallInterpreterFoundState
import com.raltania.caller.presentation.viewmodels.CallInterpreterFoundViewModel
import com.raltania.caller.presentation.viewmodels.CallInterpreterFoundViewModelFactory
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setRatingOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class CallInterpreterFoundFragment :
    BaseFragment<CallInterpreterFoundViewModel, CallInterpreterFoundState>(R.layout.caller_fragment_interpreter_found) {

    companion object {
        /**
         * Bundle key shared by createInstance and the viewModel factory; both sides must use this
         * same constant or the lookup finds nothing.
         */
        private const val EXTRA_PARTICIPANT_FOUND_DTO = "participant_found_dto"

        fun createInstance(participantFoundDto: ParticipantFoundDto): CallInterpreterFoundFragment {
            val bundle = bundleOf(EXTRA_PARTICIPANT_FOUND_DTO to participantFoundDto)

            val fragment = CallInterpreterFoundFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override val logTag = "CallInterpreterFoundFragment"

    /**
     * Taken from the core dependency component when the fragment object is constructed, not when
     * its view is created.
     */
    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    override val binding: CallerFragmentInterpreterFoundBinding by viewBinding(CallerFragmentInterpreterFoundBinding::bind)

    /**
     * The factory lambda runs only when the view model is first created; requireArguments throws
     * if no arguments were set, and requireNotNull throws if the DTO is missing under the key.
     */
    override val viewModel: CallInterpreterFoundViewModel by viewModels {
        val participantFoundDto = requireNotNull(
            requireArguments().getParcelable<ParticipantFoundDto>(EXTRA_PARTICIPANT_FOUND_DTO)
        )

        CallInterpreterFoundViewModelFactory(participantFoundDto)
    }

    override fun initUI() {
        // The fragment takes no action itself on close; it only notifies the view model.
        binding.closeImageButton.setOnSingleClickListener {
            viewModel.onCloseClicked()
        }
    }

    override fun render(state: CallInterpreterFoundState) {
        with(binding) {
            // Requests the large profile-photo variant for the interpreter's image key from the
            // state.
            imageProvider.loadImage(
                imageView = photoImageView,
                imageKey = state.interpreterImageKey,
                imageType = ImageType.PROFILE_PHOTO_BIG
            )
            // The values that follow go through the optional setters, so the state may leave any
            // of them unset.
            companyTextView.setTextOptional(state.interpreterCompany)
            interpreterTextView.setTextOptional(state.interpreterName)
            languagesTextView.setTextOptional(state.languagesText)
            ratingBar.setRatingOptional(state.interpreterRating)
            serviceTypeTextView.setTextOptional(state.serviceTypeText)
        }
    }
}

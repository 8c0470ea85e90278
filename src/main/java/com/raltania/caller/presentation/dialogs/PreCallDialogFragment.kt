/*
 * A bottom-sheet dialog for setting call preferences before a call starts, built from a PreCallDto
 * passed in the fragment arguments. createInstance stores the DTO under EXTRA_PRE_CALL_DTO, the
 * lazy preCallDto reads it back, and the view model factory starts the view model from it. initUI
 * sends clicks on gender, audio, video and submit to view model methods, and render applies each
 * PreCallState back onto the views. Custom-form fields appear in a RecyclerView whose adapter
 * reports edits straight to the view model.
 */
package com.raltania.caller.presentation.dialogs

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogPreCallBinding
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.presentation.states.PreCallState
import com.raltania.caller.presentation.viewmodels.PreCallViewModel
import com.raltania.caller.presentation.viewmodels.PreCallViewModelFactory
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.adapters.custom.PreCallCustomFieldsAdapter
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.listeners.CustomFieldListener
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.OnItemsSelectedListener

class PreCallDialogFragment :
    BaseBottomSheetFragment<PreCallViewModel, PreCallState>(R.layout.caller_dialog_pre_call),
    OnItemClickListener<SimpleItem>, OnItemsSelectedListener<CheckedItem> {

    override val binding by viewBinding(CallerDialogPreCallBinding::bind)

    /**
     * The factory lambda runs on first access to viewModel and reads preCallDto then, so the
     * arguments must already be set, as createInstance does; requireArguments throws otherwise.
     */
    override val viewModel: PreCallViewModel by viewModels {
        PreCallViewModelFactory(preCallDto)
    }

    private val preCallCustomFieldsAdapter by lazy {
        // The cast needs PreCallViewModel to implement CustomFieldListener; otherwise it throws on
        // first use of the adapter, which happens in initUI.
        PreCallCustomFieldsAdapter(viewModel as CustomFieldListener)
    }

    private val preCallDto by lazy {
        // If the key is absent, getParcelable returns null and the cast to the non-null PreCallDto
        // throws instead of yielding null.
        requireArguments().getParcelable<Parcelable>(EXTRA_PRE_CALL_DTO) as PreCallDto
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme_Dark

    override fun initUI() {
        setupExpandedDialog()

        with(binding) {
            closeImageButton.setOnSingleClickListener {
                dismiss()
            }

            languagesTextView.text = getString(R.string.translation_format,
                preCallDto.languageFrom.englishName,
                preCallDto.languageTo.englishName)

            genderTextView.setOnSingleClickListener {
                viewModel.onGenderPreferenceClicked()
            }

            audioImageButton.setOnSingleClickListener {
                viewModel.onCommunicationTypeClicked(CommunicationType.AUDIO)
            }

            videoImageButton.setOnSingleClickListener {
                viewModel.onCommunicationTypeClicked(CommunicationType.VIDEO)
            }

            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = preCallCustomFieldsAdapter

            submitLoadingButton.setOnSingleClickListener {
                viewModel.onSubmitClicked()
            }
        }
    }

    override fun render(state: PreCallState) {
        with(binding) {
            genderTextView.setTextOptional(getString(state.preCallDto.genderPreference.titleRes))

            // The isSelected checks change the buttons only when the selection differs. If the
            // state says AUDIO and audio is already selected, neither branch runs, and any other
            // type leaves both buttons as they are.
            if (state.preCallDto.communicationType == CommunicationType.AUDIO
                && !audioImageButton.isSelected
            ) {
                audioImageButton.isSelected = true
                videoImageButton.isSelected = false
            } else if (state.preCallDto.communicationType == CommunicationType.VIDEO
                && !videoImageButton.isSelected
            ) {
                audioImageButton.isSelected = false
                videoImageButton.isSelected = true
            }

            preCallCustomFieldsAdapter.setItemsOptional(state.preCallDto.customForm.fields)

            submitLoadingButton.setLoadingOptional(state.submitButtonIsLoading)
        }
    }

    /**
     * Item clicks and selections that come in through the listener interfaces pass straight to the
     * view model, which decides how the state changes.
     */
    override fun onItemClicked(item: SimpleItem) {
        viewModel.onItemClicked(item)
    }

    override fun onItemsSelected(items: List<CheckedItem>) {
        viewModel.onItemsSelected(items)
    }

    companion object {
        const val EXTRA_PRE_CALL_DTO = "pre_call_dto"

        /**
         * The same key is read back by preCallDto, and bundleOf stores the DTO as a Parcelable.
         */
        fun createInstance(preCallDto: PreCallDto) = PreCallDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_PRE_CALL_DTO to preCallDto
            )
        }
    }
}

/*
 * Shows a bottom sheet with a native language and an interpreter gender preference, both read from
 * the fragment arguments into a view model made by its factory. Taps on the two fields go to the
 * view model. A picked list item goes first to the view model and then, by its type, to the
 * OnDemandAdvancedListener. Each state the view model emits is drawn back into the two text fields
 * by render.
 */
package com.raltania.caller.presentation.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogOnDemandAdvancedBinding
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.presentation.states.OnDemandAdvancedState
import com.raltania.caller.presentation.viewmodels.OnDemandAdvancedViewModel
import com.raltania.caller.presentation.viewmodels.OnDemandAdvancedViewModelFactory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.fullName
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.requireListener
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class OnDemandAdvancedDialogFragment:
    BaseBottomSheetFragment<OnDemandAdvancedViewModel, OnDemandAdvancedState>(R.layout.caller_dialog_on_demand_advanced),
    OnItemClickListener<SimpleItem> {
    override val binding by viewBinding(CallerDialogOnDemandAdvancedBinding::bind)
    /**
     * The delegate is lazy, so the arguments are read on first access to viewModel, not when the
     * fragment is constructed.
     */
    override val viewModel: OnDemandAdvancedViewModel by viewModels {
        // The gender preference must be in the arguments, and the !! throws if it is missing,
        // while the native language may be null; createInstance always puts both keys.
        val genderPreference: GenderPreference =
            requireArguments().getParcelable(EXTRA_GENDER_PREFERENCE)!!
        val nativeLanguage: Language? =
            requireArguments().getParcelable(EXTRA_NATIVE_LANGUAGE)
        OnDemandAdvancedViewModelFactory(nativeLanguage, genderPreference)
    }

    override fun initUI() = with(binding) {
        nativeLanguageFrameLayout.setOnSingleClickListener { viewModel.onNativeLanguageClicked() }
        interpreterGenderFrameLayout.setOnSingleClickListener { viewModel.onGenderPreferenceClicked() }
    }

    override fun onItemClicked(item: SimpleItem) {
        viewModel.onItemClicked(item)
        val simpleItem = item.value
        // An item whose value is neither a Language nor a GenderPreference reaches only the view
        // model, and the listener is not told.
        if (simpleItem is Language) {
            requireListener(OnDemandAdvancedListener::class).onNativeLanguageSelected(simpleItem)
        } else if (simpleItem is GenderPreference) {
            requireListener(OnDemandAdvancedListener::class).onGenderPreferenceSelected(simpleItem)
        }
    }

    override fun render(state: OnDemandAdvancedState): Unit  = with(binding) {
        // A null native language shows as an empty field.
        nativeLanguageTextInputEditText.setTextOptional(state.nativeLanguage?.fullName ?: "")
        interpreterGenderTextInputEditText.setTextOptional(getString(state.genderPreference.titleRes))
    }

    companion object {
        private const val EXTRA_GENDER_PREFERENCE = "gender_preference"
        private const val EXTRA_NATIVE_LANGUAGE = "native_language"

        /**
         * This builds the arguments that the viewModels block reads back under the same two keys.
         */
        fun createInstance(
            nativeLanguage: Language?,
            genderPreference: GenderPreference,
        ) = OnDemandAdvancedDialogFragment().apply {
            arguments = bundleOf(
                EXTRA_NATIVE_LANGUAGE to nativeLanguage,
                EXTRA_GENDER_PREFERENCE to genderPreference
            )
        }
    }
}

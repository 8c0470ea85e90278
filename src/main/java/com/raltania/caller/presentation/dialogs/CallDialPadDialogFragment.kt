/*
 * Shows a bottom-sheet dial pad that builds a dialed string and a country choice, backed by a view
 * model created for one call id and call type. initUI sends every user action to the view model:
 * the country spinner, the delete button and the twelve keys, including their long presses. render
 * writes each CallDialPadState back into the text view, the spinner and the call button. Clicks go
 * to the view model and state comes back through render. Build it with createInstance, because the
 * view model factory reads both arguments from the fragment's arguments.
 */
package com.raltania.caller.presentation.dialogs

import android.view.View
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogCallDialPadBinding
import com.raltania.caller.presentation.adapters.CountriesAdapter
import com.raltania.caller.presentation.states.CallDialPadState
import com.raltania.caller.presentation.viewmodels.CallDialPadViewModel
import com.raltania.caller.presentation.viewmodels.CallDialPadViewModelFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setSelectionOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment

class CallDialPadDialogFragment :
    BaseBottomSheetFragment<CallDialPadViewModel, CallDialPadState>(R.layout.caller_dialog_call_dial_pad) {

    override val binding by viewBinding(CallerDialogCallDialPadBinding::bind)

    /**
     * Lazy because requireContext only works once the fragment is attached, and the adapter is
     * first used in initUI or render.
     */
    private val countriesAdapter by lazy { CountriesAdapter(requireContext()) }

    /**
     * The factory runs on first access to viewModel, so the arguments must already be set. A
     * missing call id reads as 0, and a missing call type throws from requireNotNull.
     */
    override val viewModel: CallDialPadViewModel by viewModels {
        CallDialPadViewModelFactory(
            requireArguments().getLong(EXTRA_CALL_ID),
            requireNotNull(requireArguments().getParcelable<CallType>(EXTRA_CALL_TYPE))
        )
    }

    override fun initUI() {
        binding.countrySpinner.adapter = countriesAdapter
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (binding.countrySpinner.adapter as? CountriesAdapter)?.getItem(position)?.let {
                    viewModel.onCountrySelected(it)
                }
            }

            // Nothing is forwarded here, so clearing the selection never reaches the view model.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.deleteImageButton.setOnClickListener { viewModel.onDeleteClicked() }
        binding.deleteImageButton.setOnLongClickListener {
            viewModel.onDeleteLongClicked()
            // Returning true consumes the long press, so no click fires after it.
            true
        }
        binding.oneKey.setOnClickListener { viewModel.onDialPadKeyClicked("1") }
        binding.twoKey.setOnClickListener { viewModel.onDialPadKeyClicked("2") }
        binding.threeKey.setOnClickListener { viewModel.onDialPadKeyClicked("3") }
        binding.fourKey.setOnClickListener { viewModel.onDialPadKeyClicked("4") }
        binding.fiveKey.setOnClickListener { viewModel.onDialPadKeyClicked("5") }
        binding.sixKey.setOnClickListener { viewModel.onDialPadKeyClicked("6") }
        binding.sevenKey.setOnClickListener { viewModel.onDialPadKeyClicked("7") }
        binding.eightKey.setOnClickListener { viewModel.onDialPadKeyClicked("8") }
        binding.nineKey.setOnClickListener { viewModel.onDialPadKeyClicked("9") }
        binding.starKey.setOnClickListener { viewModel.onDialPadKeyClicked("*") }
        // Long presses on star, zero and pound enter ",", "+" and ";" instead of the key's own
        // symbol.
        binding.starKey.setOnLongClickListener {
            viewModel.onDialPadKeyClicked(",")
            true
        }
        binding.zeroKey.setOnClickListener { viewModel.onDialPadKeyClicked("0") }
        binding.zeroKey.setOnLongClickListener {
            viewModel.onDialPadKeyClicked("+")
            true
        }
        binding.poundKey.setOnClickListener { viewModel.onDialPadKeyClicked("#") }
        binding.poundKey.setOnLongClickListener {
            viewModel.onDialPadKeyClicked(";")
            true
        }
        // This is the only control wired through setOnSingleClickListener; all other buttons use
        // plain listeners.
        binding.callImageButton.setOnSingleClickListener { viewModel.onCallClicked() }
    }

    override fun render(state: CallDialPadState) {
        binding.phoneNumberTextView.setTextOptional(state.phoneNumber)
        countriesAdapter.setItemsOptional(state.countries)
        // The position is looked up after the previous line updates the adapter's items, so it
        // indexes the current country list.
        binding.countrySpinner.setSelectionOptional(countriesAdapter.getPosition(state.selectedCountry))
        binding.callImageButton.setEnabledOptional(state.callButtonEnabled)
    }

    companion object {
        private const val EXTRA_CALL_ID = "call_id"
        private const val EXTRA_CALL_TYPE = "call_type"

        fun createInstance(callId: Long, callType: CallType) = CallDialPadDialogFragment().apply {
            // These keys must match the ones the viewModel factory reads back.
            arguments = bundleOf(EXTRA_CALL_ID to callId, EXTRA_CALL_TYPE to callType)
        }
    }
}

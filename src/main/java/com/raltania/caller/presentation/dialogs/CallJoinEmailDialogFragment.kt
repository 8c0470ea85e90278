/*
 * A bottom sheet that collects an email address, subject and body for a call, passes every edit
 * and button press to a view model, and redraws the three fields from the state it receives. The
 * call id, initial subject, body and result key travel in the fragment arguments set by
 * createInstance and are read back by the view model factory. Input flows one way from the views
 * to the view model, and state flows back through render.
 */
package com.raltania.caller.presentation.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogCallJoinEmailBinding
import com.raltania.caller.presentation.states.CallJoinEmailState
import com.raltania.caller.presentation.viewmodels.CallJoinEmailViewModel
import com.raltania.caller.presentation.viewmodels.CallJoinEmailViewModelFactory
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.setErrorOptional
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding

class CallJoinEmailDialogFragment :
    BaseBottomSheetFragment<CallJoinEmailViewModel, CallJoinEmailState>(R.layout.caller_dialog_call_join_email) {

    companion object {
        private const val EXTRA_CALL_ID = "call_id"
        private const val EXTRA_SUBJECT = "subject"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_RESULT_KEY = "result_key"

        /**
         * Stores all four values under the keys above; the factory reads them back by the same
         * keys, so a fragment built without this method has no arguments and fails on first view
         * model access.
         */
        fun createInstance(
            callId: Long,
            subject: String,
            body: String,
            resultKey: String
        ): CallJoinEmailDialogFragment =
            CallJoinEmailDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_CALL_ID to callId,
                    EXTRA_SUBJECT to subject,
                    EXTRA_BODY to body,
                    EXTRA_RESULT_KEY to resultKey
                )
            }
    }

    override val binding: CallerDialogCallJoinEmailBinding by viewBinding(
        CallerDialogCallJoinEmailBinding::bind
    )

    /**
     * The factory runs lazily on first access. A missing call id reads as 0, while a missing
     * string fails requireNotNull.
     */
    override val viewModel: CallJoinEmailViewModel by viewModels {
        CallJoinEmailViewModelFactory(
            requireArguments().getLong(EXTRA_CALL_ID),
            requireNotNull(requireArguments().getString(EXTRA_SUBJECT)),
            requireNotNull(requireArguments().getString(EXTRA_BODY)),
            requireNotNull(requireArguments().getString(EXTRA_RESULT_KEY)),
        )
    }

    override fun initUI() {
        setupExpandedDialog()
        setupDraggableDialog(false)

        // The close icon and the cancel button share one handler, so both exits go through the
        // same view model path.
        binding.closeImageButton.setOnClickListener { viewModel.onCancelClicked() }

        // Each text change is forwarded, so the view model holds the current field values that
        // render later writes back.
        binding.emailTextInputEditText.setTextChangedListener { viewModel.onEmailTextChanged(it) }
        binding.subjectTextInputEditText.setTextChangedListener { viewModel.onSubjectTextChanged(it) }
        binding.bodyTextInputEditText.setTextChangedListener { viewModel.onBodyTextChanged(it) }

        binding.sendButton.setOnClickListener { viewModel.onSendClicked() }
        binding.cancelButton.setOnClickListener { viewModel.onCancelClicked() }
    }

    /**
     * Each text goes to the edit text, and its error goes to the surrounding input layout.
     */
    override fun render(state: CallJoinEmailState) {
        binding.emailTextInputEditText.setTextOptional(state.email)
        binding.emailTextInputLayout.setErrorOptional(state.emailError)

        binding.subjectTextInputEditText.setTextOptional(state.subject)
        binding.subjectTextInputLayout.setErrorOptional(state.subjectError)

        binding.bodyTextInputEditText.setTextOptional(state.body)
        binding.bodyTextInputLayout.setErrorOptional(state.bodyError)
    }
}

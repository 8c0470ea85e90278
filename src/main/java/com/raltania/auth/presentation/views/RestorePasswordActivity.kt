/*
 * Shows the restore-password screen for an email and result key passed as intent extras. The view
 * model is built from those extras. initUI forwards each user action to the view model, and render
 * copies each new state onto the email field and button. List-item clicks and dialog positive
 * clicks are passed through as well, so the view model holds all the logic.
 */
package com.raltania.auth.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.raltania.auth.databinding.AuthActivityRestorePasswordBinding
import com.raltania.auth.presentation.states.RestorePasswordState
import com.raltania.auth.presentation.viewmodels.RestorePasswordViewModel
import com.raltania.auth.presentation.viewmodels.RestorePasswordViewModelFactory
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setErrorOptional
import com.raltania.core.presentation.setOnEditorActionDoneListener
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.github.terrakok.cicerone.Navigator

class RestorePasswordActivity : BaseActivity<RestorePasswordViewModel, RestorePasswordState>(),
    OnItemClickListener<Endpoint>, MessageDialogFragment.OnDialogButtonClickListener {

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_RESULT_KEY = "result_key"

        /**
         * Use this to start the screen: the view model factory needs both extras.
         */
        fun createIntent(context: Context, email: String, resultKey: String): Intent {
            return Intent(context, RestorePasswordActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_RESULT_KEY, resultKey)
        }
    }

    override val logTag: String = "RestorePasswordActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be touched from one
     * thread.
     */
    override val binding: AuthActivityRestorePasswordBinding by lazy(LazyThreadSafetyMode.NONE) {
        AuthActivityRestorePasswordBinding.inflate(layoutInflater)
    }

    /**
     * The extras are read on first access to the view model. If either is missing, requireNotNull
     * throws IllegalArgumentException.
     */
    override val viewModel: RestorePasswordViewModel by viewModels {
        RestorePasswordViewModelFactory(
            requireNotNull(intent.getStringExtra(EXTRA_EMAIL)),
            requireNotNull(intent.getStringExtra(EXTRA_RESULT_KEY))
        )
    }

    override fun initUI() = with(binding) {
        toolbarBackImageButton.setOnSingleClickListener {
            viewModel.onBackPressed()
        }
        emailTextInputEditText.setTextChangedListener { email ->
            viewModel.onEmailTextChanged(email)
        }
        // The keyboard Done action and the button take the same path, so both submit and hide the
        // keyboard.
        emailTextInputEditText.setOnEditorActionDoneListener {
            onRestorePasswordClicked()
        }
        restorePasswordButton.setOnSingleClickListener {
            onRestorePasswordClicked()
        }
    }

    private fun onRestorePasswordClicked() {
        viewModel.onRestorePasswordButtonClicked()
        // The keyboard is hidden only after the view model has been told of the click.
        binding.restorePasswordButton.hideKeyboard()
    }

    override fun onItemClicked(item: Endpoint) {
        viewModel.onItemClicked(item)
    }

    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        // The dialog's tag tells the view model which dialog was confirmed. A null tag is sent as
        // an empty string.
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag.orEmpty())
    }

    override fun render(state: RestorePasswordState) = with(binding) {
        emailTextInputEditText.setTextOptional(state.emailText)
        emailTextInputLayout.setErrorOptional(state.emailError)
        restorePasswordButton.setLoadingOptional(state.isLoading)
    }
}

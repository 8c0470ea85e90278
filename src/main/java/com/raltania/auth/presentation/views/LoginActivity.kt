/*
 * The login screen forwards field edits and button taps to LoginViewModel and redraws the inputs,
 * errors and button spinners from each LoginState passed to render. initUI runs once to set up a
 * hidden logo-tap gesture for a debug dialog, load the logo and attach the listeners. Every submit
 * path goes through onButtonClicked, which runs the view-model action and then hides the keyboard.
 * onResume asks the view model to check for a third-party login result, and endpoint picks arrive
 * through onItemClicked.
 */
package com.raltania.auth.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.raltania.auth.databinding.AuthActivityLoginBinding
import com.raltania.auth.di.AuthDependencyComponent
import com.raltania.auth.presentation.states.LoginState
import com.raltania.auth.presentation.viewmodels.LoginViewModel
import com.raltania.auth.presentation.viewmodels.LoginViewModelFactory
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setErrorOptional
import com.raltania.core.presentation.setOnEditorActionDoneListener
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Navigator
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

class LoginActivity : BaseActivity<LoginViewModel, LoginState>(),
    OnItemClickListener<Endpoint> {

    companion object {
        /**
         * Value the shared tap counter must reach before the debug dialog opens; see the scan
         * trace below.
         */
        const val CLICKS_COUNT_TO_OPEN = 5
        /**
         * Seconds between forced resets of the tap counter; the period runs from subscription, not
         * from the first tap.
         */
        const val CLEAN_TIMER = 5L

        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    override val logTag: String = "LoginActivity"
    override val navigator: Navigator = RaltaniaNavigator(this)
    /**
     * The unsynchronized lazy is created on first access, so the binding must only be touched from
     * the main thread.
     */
    override val binding: AuthActivityLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        AuthActivityLoginBinding.inflate(layoutInflater)
    }
    /**
     * The view model comes from the activity-scoped provider via the factory, so it outlives
     * configuration changes and keeps its state.
     */
    override val viewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    /**
     * Resolved from the auth dependency component on first use, which is the setupLogo call during
     * initUI.
     */
    private val imageProvider: ImageProvider by lazy {
        AuthDependencyComponent.getAuthDependenciesProvider().imageProvider
    }

    override fun initUI() {
        setupDebugDialogFeature()
        setupLogo()
        setupEditTexts()
        setupButtons()
    }

    private fun setupDebugDialogFeature() {
        // Local counter shared by the click stream and the reset timer; both deliver on the main
        // thread, so its updates do not race.
        var counter = 0
        // Scan with no seed passes the first tap through without the accumulator, so counter is 0,
        // 1, 2, 3, 4, 5 on taps one to six, and the dialog opens on the sixth tap after a reset.
        binding.logoImageView
            .clicks()
            // Summarizes clicks
            .scan { _: Unit, _: Unit -> counter++ }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = {
                    if (counter == CLICKS_COUNT_TO_OPEN) {
                        // Reset before opening, so further taps start a new count from zero.
                        counter = 0
                        viewModel.onDebugDialogClicked()
                    }
                }
            )
            .disposeOnDestroy()

        // Periodically resets the click counter
        Observable.interval(CLEAN_TIMER, TimeUnit.SECONDS)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onNext = {
                    counter = 0
                }
            )
            .disposeOnDestroy()
    }

    private fun setupLogo() {
        imageProvider.loadImage(binding.logoImageView, viewModel.getLogoType())
    }

    private fun setupEditTexts() {
        binding.emailTextInputEditText.run {
            setTextChangedListener { viewModel.onEmailTextChanged(it) }
            // Pressing the keyboard's Done action in either field submits the login, the same as
            // the login button.
            setOnEditorActionDoneListener { onButtonClicked { viewModel.onLoginClicked() } }
        }
        binding.passwordTextInputEditText.run {
            setTextChangedListener { viewModel.onPasswordTextChanged(it) }
            setOnEditorActionDoneListener { onButtonClicked { viewModel.onLoginClicked() } }
        }
    }

    private fun setupButtons() {
        binding.loginButton.setOnSingleClickListener {
            onButtonClicked { viewModel.onLoginClicked() }
        }
        binding.loginWithGoogleButton.setOnSingleClickListener {
            onButtonClicked { viewModel.onLoginWithGoogleClicked() }
        }
        binding.loginWithMicrosoftButton.setOnSingleClickListener {
            onButtonClicked { viewModel.onLoginWithMicrosoftClicked() }
        }
        binding.restorePasswordTextView.setOnSingleClickListener {
            onButtonClicked { viewModel.onRestorePasswordClicked() }
        }
    }

    /**
     * The action runs before the keyboard is hidden; loginButton is used for hiding whichever
     * control was tapped.
     */
    private fun onButtonClicked(onButtonClicked: () -> Unit) {
        onButtonClicked.invoke()
        binding.loginButton.hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the view model can act on a login that
        // finished while another screen was in front.
        viewModel.checkThirdPartyLoginResult()
    }

    override fun onItemClicked(item: Endpoint) {
        viewModel.onItemClicked(item)
    }

    /**
     * Each call pushes all seven state fields to their views: the two texts, the two field errors
     * and the loading flags of the three login buttons.
     */
    override fun render(state: LoginState) {
        with(binding) {
            emailTextInputEditText.setTextOptional(state.emailText)
            emailTextInputLayout.setErrorOptional(state.emailError)
            passwordTextInputEditText.setTextOptional(state.passwordText)
            passwordTextInputLayout.setErrorOptional(state.passwordError)
            loginButton.setLoadingOptional(state.isLoading)
            loginWithGoogleButton.setLoadingOptional(state.isGoogleLoading)
            loginWithMicrosoftButton.setLoadingOptional(state.isMicrosoftLoading)
        }
    }
}

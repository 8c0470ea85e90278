/*
 * Shows the signed-in user's profile, sends every user action to ProfileViewModel and draws each
 * ProfileState back onto the views. initUI and render both branch on viewModel.profileType.
 * Clients get language and service-type selectors, and interpreters get the phone and app-or-web
 * switches plus their labels. Any other type gets only the shared fields and buttons. State values
 * reach the views through the core "Optional" setter extensions, and all view access goes through
 * the single lazily inflated binding.
 */
package com.raltania.profile.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.fullName
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.getColorIntFromAttr
import com.raltania.core.presentation.setCheckedOptional
import com.raltania.core.presentation.setClickableSpan
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setErrorOptional
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.profile.R
import com.raltania.profile.databinding.ProfileActivityBinding
import com.raltania.profile.presentation.states.ProfileState
import com.raltania.profile.presentation.viewmodels.ProfileViewModel
import com.raltania.profile.presentation.viewmodels.ProfileViewModelFactory

class ProfileActivity :
    BaseActivity<ProfileViewModel, ProfileState>(),
    OnItemClickListener<SimpleItem> {

    override val logTag = "ProfileActivity"

    override val navigator = RaltaniaNavigator(this)

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips synchronization, so the binding
     * must only be touched from the main thread.
     */
    override val binding: ProfileActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        ProfileActivityBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity by the androidx viewModels delegate, so the same instance outlives
     * configuration changes and keeps its state.
     */
    override val viewModel: ProfileViewModel by viewModels { ProfileViewModelFactory() }

    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Shared wiring runs before the type-specific branch. An unmatched type leaves the
     * type-specific views at their layout-default visibility.
     */
    override fun initUI() {
        initUICommon()
        when (viewModel.profileType) {
            ProfileType.CLIENT -> initUIClient()
            ProfileType.INTERPRETER -> initUIInterpreter()
            else -> Unit
        }
    }

    private fun initUICommon() =
        with(binding) {
            backImageButton.setOnSingleClickListener { viewModel.onBackPressed() }

            // The view model itself is registered as the refresh listener, so pull-to-refresh goes
            // straight to it without an activity callback.
            swipeRefreshLayout.setOnRefreshListener(viewModel)

            photoImageButton.setOnSingleClickListener { viewModel.onProfilePhotoClicked() }
            // Read once at setup from the view model, not from ProfileState, so later renders do
            // not change whether the badge is shown.
            photoImageButton.badgeVisible = viewModel.isOnlineStatusVisible

            firstNameTextInputEditText.setTextChangedListener { viewModel.onFirstNameTextChanged(it) }
            lastNameTextInputEditText.setTextChangedListener { viewModel.onLastNameTextChanged(it) }

            // Each action button first notifies the view model and then hides the soft keyboard,
            // so an open keyboard does not cover the loading indicator that follows.
            saveButton.setOnSingleClickListener {
                viewModel.onSaveClicked()
                saveButton.hideKeyboard()
            }

            signOutButton.setOnSingleClickListener {
                viewModel.onLogoutClicked()
                signOutButton.hideKeyboard()
            }

            sendLogsButton.setOnSingleClickListener {
                viewModel.onSendLogsClicked()
                sendLogsButton.hideKeyboard()
            }

            clearLogsButton.setOnSingleClickListener {
                viewModel.onClearLogsClicked()
                clearLogsButton.hideKeyboard()
            }
        }

    /**
     * Shows the two client selectors and hides every interpreter-only view. initUIInterpreter
     * applies the exact opposite visibilities.
     */
    private fun initUIClient() =
        with(binding) {
            languageFrameLayout.visibility = View.VISIBLE
            serviceTypeFrameLayout.visibility = View.VISIBLE

            languageFrameLayout.setOnSingleClickListener {
                viewModel.onLanguageClicked()
                languageFrameLayout.hideKeyboard()
            }
            serviceTypeFrameLayout.setOnSingleClickListener {
                viewModel.onServiceTypeClicked()
                serviceTypeFrameLayout.hideKeyboard()
            }

            phoneSwitch.visibility = View.GONE
            appOrWebSwitch.visibility = View.GONE
            callForwardingRestrictedTextView.visibility = View.GONE
            urlLabelTextView.visibility = View.GONE
        }

    private fun initUIInterpreter() =
        with(binding) {
            languageFrameLayout.visibility = View.GONE
            serviceTypeFrameLayout.visibility = View.GONE

            phoneSwitch.visibility = View.VISIBLE
            appOrWebSwitch.visibility = View.VISIBLE
            callForwardingRestrictedTextView.visibility = View.VISIBLE
            urlLabelTextView.visibility = View.VISIBLE

            // Checking the phone switch turns app-or-web off, so its state is passed inverted
            phoneSwitch.setOnSingleClickListener { viewModel.onAppOrWebChecked(isChecked = !binding.phoneSwitch.isChecked) }
            // Both switches feed the same callback, so the view model only tracks app-or-web. For
            // example, checking the phone switch reports onAppOrWebChecked(false), and checking
            // appOrWebSwitch reports true.
            appOrWebSwitch.setOnSingleClickListener { viewModel.onAppOrWebChecked(isChecked = binding.appOrWebSwitch.isChecked) }

            // The label text comes from the view model and is set once here, not on each render.
            urlLabelTextView.setClickableSpan(viewModel.urlLabelText)
        }

    /**
     * Base setup runs first, then the view model gets this activity to request permissions and
     * register its activity callbacks.
     */
    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        viewModel.setupPermissionsRequester(activity = this)
        viewModel.registerForActivityCallbacks(activity = this)
    }

    /**
     * List item clicks are passed to the view model unchanged.
     */
    override fun onItemClicked(item: SimpleItem) {
        viewModel.onItemClicked(item)
    }

    override fun render(state: ProfileState) =
        with(binding) {
            swipeRefreshLayout.setLoadingOptional(state.loadingProfileIsVisible)

            // Called on every render with the image key and the URI as a string. A null imageUri
            // gives a null imageUrl.
            imageProvider.loadImage(
                imageView = photoImageButton,
                imageKey = state.imageKey,
                imageUrl = state.imageUri?.toString(),
                imageType = ImageType.PROFILE_PHOTO_BIG
            )

            firstNameTextInputEditText.setTextOptional(state.firstNameText)
            firstNameTextInputLayout.setErrorOptional(state.firstNameError)
            lastNameTextInputEditText.setTextOptional(state.lastNameText)
            lastNameTextInputLayout.setErrorOptional(state.lastNameError)
            emailTextInputEditText.setTextOptional(state.emailText)

            // Uses the same branch as initUI, so only the views made visible for this profile type
            // receive type-specific state.
            when (viewModel.profileType) {
                ProfileType.CLIENT -> renderClient(state)
                ProfileType.INTERPRETER -> renderInterpreter(state)
                else -> Unit
            }

            saveButton.setLoadingOptional(state.loadingSaveButtonIsVisible)
            signOutButton.setLoadingOptional(state.loadingLogoutButtonIsVisible)
            sendLogsButton.setLoadingOptional(state.loadingSendLogsButtonIsVisible)
            clearLogsButton.setLoadingOptional(state.loadingClearLogsButtonIsVisible)
        }

    private fun renderClient(state: ProfileState) =
        with(binding) {
            // A null language or service type passes null text to the optional setter.
            languageTextInputEditText.setTextOptional(state.language?.fullName)
            serviceTypeTextInputEditText.setTextOptional(state.serviceType?.name)
        }

    private fun renderInterpreter(state: ProfileState) =
        with(binding) {
            // The badge color tracks the rendered online flag, while the badge's visibility was
            // fixed in initUICommon.
            photoImageButton.setBadgeColorOptional(getBadgeColor(state.isOnline))

            // Falls back to the R.string.phone label when the state has no phone value.
            phoneSwitch.setTextOptional(state.phone ?: getString(R.string.phone))
            phoneSwitch.setCheckedOptional(state.phoneIsChecked)
            phoneSwitch.setEnabledOptional(state.phoneIsEnabled)
            phoneSwitch.setVisibleOptional(state.phoneIsVisible)

            appOrWebSwitch.setCheckedOptional(state.appOrWebIsChecked)
            appOrWebSwitch.setEnabledOptional(state.appOrWebIsEnabled)
            appOrWebSwitch.setVisibleOptional(state.appOrWebIsVisible)

            // The restriction notice is the inverse of the app-or-web switch. For example,
            // appOrWebIsVisible = false makes the notice visible.
            callForwardingRestrictedTextView.setVisibleOptional(!state.appOrWebIsVisible)
        }

    /**
     * Online uses the theme's tertiary attribute color. Offline uses the error color resource.
     */
    private fun getBadgeColor(isOnline: Boolean) =
        if (isOnline) getColorIntFromAttr(attRes = R.attr.tertiary)
        else ContextCompat.getColor(this, R.color.error)

    companion object {
        // Builds an explicit intent with no extras, so the screen takes everything it needs from
        // its view model.
        fun createIntent(context: Context) = Intent(context, ProfileActivity::class.java)
    }
}

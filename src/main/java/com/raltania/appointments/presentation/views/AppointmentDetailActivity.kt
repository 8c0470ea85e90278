/*
 * Shows one appointment's details. The appointment id arrives as an intent extra and is used to
 * build the view model. Clicks are forwarded to that view model, and each emitted state is drawn
 * onto the bound views. The tab area holds at most one visible fragment per tab, found again by
 * tag. Switching tabs hides the visible fragment and shows or adds the target one, and every
 * render passes the full state to whichever tab fragment is current.
 */
package com.raltania.appointments.presentation.views

import android.content.Context
import android.content.Intent

import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsActivityAppointmentDetailBinding
import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState
import com.raltania.appointments.presentation.states.AppointmentDetailInfoState
import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.appointments.presentation.states.AppointmentDetailState.Tab
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailViewModelImpl
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.setBackgroundColorOptional
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.github.terrakok.cicerone.Navigator

/**
 * Receives positive clicks from message dialogs and passes them on to the view model.
 */
class AppointmentDetailActivity : BaseActivity<AppointmentDetailViewModel, AppointmentDetailState>(),
    MessageDialogFragment.OnDialogButtonClickListener {
    companion object {
        /**
         * The same key is written by createIntent and read back in the view model factory
         * producer, so both must keep using this constant.
         */
        const val EXTRA_APPOINTMENT_ID = "appointment_id"

        /**
         * The only shown way to supply the appointment id this screen needs to build its view
         * model.
         */
        fun createIntent(context: Context, appointmentId: Long): Intent {
            return Intent(context, AppointmentDetailActivity::class.java)
                .putExtra(EXTRA_APPOINTMENT_ID, appointmentId)
        }
    }

    override val logTag: String = "AppointmentDetailActivity"
    /**
     * Built with this activity, so navigation commands from the base class act on this screen.
     */
    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the binding must only be first read from a
     * single thread.
     */
    override val binding: AppointmentsActivityAppointmentDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        AppointmentsActivityAppointmentDetailBinding.inflate(layoutInflater)
    }

    /**
     * requireNotNull throws only when the intent has no extras at all. If extras exist but lack
     * the key, Bundle.getLong returns 0L and the factory receives 0.
     */
    override val viewModel: AppointmentDetailViewModel by viewModels<AppointmentDetailViewModelImpl>(factoryProducer = {
        val appointmentId = requireNotNull(intent.extras?.getLong(EXTRA_APPOINTMENT_ID))
        AppointmentDetailViewModelFactory(appointmentId)
    })

    /**
     * Read from the core component when the activity is constructed and reused for both photo
     * loads in render.
     */
    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Only connects listeners; what each action does is decided by the view model methods it
     * calls.
     */
    override fun initUI() {
        binding.apply {
            toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }
            notesImageBadgeButton.setOnSingleClickListener { viewModel.onNotesClicked() }
            expensesImageButton.setOnSingleClickListener { viewModel.onExpensesClicked() }
            // The view model itself is passed as the refresh listener, so it must implement the
            // SwipeRefreshLayout refresh callback.
            swipeRefreshLayout.setOnRefreshListener(viewModel)
            generalButton.setOnSingleClickListener { viewModel.onGeneralClicked() }
            detailsButton.setOnSingleClickListener { viewModel.onDetailsClicked() }
            uploadsButton.setOnSingleClickListener { viewModel.onUploadsClicked() }
            interpreterAgreedButton.setOnSingleClickListener { viewModel.onInterpreterAgreedClicked() }
            interpreterDeclinedButton.setOnSingleClickListener { viewModel.onInterpreterDeclinedClicked() }
            interpreterCanceledButton.setOnSingleClickListener { viewModel.onInterpreterCanceledClicked() }
            scheduledInterpreterCanceledButton.setOnSingleClickListener { viewModel.onScheduledInterpreterCanceledClicked() }
            cancelButton.setOnSingleClickListener { viewModel.onCancelClicked() }
            completeButton.setOnSingleClickListener { viewModel.onCompleteClicked() }
            confirmationButton.setOnSingleClickListener { viewModel.onConfirmationClicked() }
        }
    }

    /**
     * Applies the whole state on every call rather than a diff. For example,
     * loadingPlaceholderIsVisible = true hides mainView and turns the placeholder loading on, and
     * false does the reverse, so the two are never shown together.
     */
    override fun render(state: AppointmentDetailState) {
        binding.apply {
            mainView.setVisibleOptional(!state.loadingPlaceholderIsVisible)
            placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
            notesImageBadgeButton.setVisibleOptional(state.noteActionVisible)
            notesImageBadgeButton.setBadgeVisibleOptional(state.newNotesBadgeVisible)
            expensesImageButton.setVisibleOptional(state.expenseActionVisible)
            swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)

            // The image key comes straight from state; this size type is used for the company
            // photo, while the requestor photo below uses the hint variant.
            imageProvider.loadImage(
                companyPhotoImageView,
                state.companyImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL
            )
            companyTextView.setTextOptional(state.companyName)
            statusTextView.setTextOptional(state.statusText)
            statusTextView.setBackgroundColorOptional(state.statusColor)
            appointmentTextView.setTextOptional(state.appointmentIdText)
            // The AndVisibility variants also hide the view, unlike setTextOptional, which only
            // sets text.
            requestorInfoTextView.setTextOptionalAndVisibility(state.requestorInfoText)
            requestorCompanyNamePrivacy.setVisibleOptional(state.requestorCompanyNamePrivacyViewVisible)
            requestorNamePrivacy.setVisibleOptional(state.requestorNamePrivacyViewVisible)
            imageProvider.loadImage(
                requestorPhotoImageView,
                state.requestorImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL_HINT
            )
            dateAndDurationTextView.setTextOptional(state.startDateAndDurationText)
            infoTextView.setTextOptional(state.appointmentInfoText)
            consumerTypeTextView.setTextOptionalAndVisibility(state.consumerTypeText)
            consumerTypePrivacy.setVisibleOptional(state.consumerTypePrivacyViewVisible)
            consumerInfoTextView.setTextOptionalAndVisibility(state.consumerInfoText)

            // Runs between the header fields and the action buttons, so tab fragments are
            // refreshed in the same pass.
            renderTabs(state)

            // All six action buttons share one loading flag. confirmationButton is not included
            // and only gets visibility and text.
            interpreterAgreedButton.setLoadingOptional(state.loadingActionIsVisible)
            interpreterDeclinedButton.setLoadingOptional(state.loadingActionIsVisible)
            interpreterCanceledButton.setLoadingOptional(state.loadingActionIsVisible)
            scheduledInterpreterCanceledButton.setLoadingOptional(state.loadingActionIsVisible)
            cancelButton.setLoadingOptional(state.loadingActionIsVisible)
            completeButton.setLoadingOptional(state.loadingActionIsVisible)
            interpreterAgreedButton.setVisibleOptional(state.interpreterAgreedButtonIsVisible)
            interpreterDeclinedButton.setVisibleOptional(state.interpreterDeclinedButtonIsVisible)
            interpreterCanceledButton.setVisibleOptional(state.interpreterCanceledButtonIsVisible)
            scheduledInterpreterCanceledButton.setVisibleOptional(state.scheduledInterpreterCanceledButtonIsVisible)
            cancelButton.setVisibleOptional(state.cancelButtonIsVisible)
            completeButton.setVisibleOptional(state.completeButtonIsVisible)
            confirmationButton.setVisibleOptional(state.confirmationButtonVisible)
            confirmationButton.setTextOptional(state.confirmationButtonText)
        }
    }

    /**
     * Example: currentTab is DETAILS while the general fragment is visible. The details button is
     * checked, the "info" fragment is fetched or created, the general fragment is hidden, info is
     * shown or added, and then it gets refresh(state). If the info fragment is already visible,
     * only refresh runs. NONE hides the toggle group and leaves the fragments untouched.
     */
    private fun renderTabs(state: AppointmentDetailState) {
        binding.apply {
            toggleGroup.setVisibleOptional(state.currentTab != Tab.NONE)
            generalButton.setVisibleOptional(state.generalTabState.isVisible)
            uploadsButton.setVisibleOptional(state.uploadsTabState.isVisible)
            val currentFragment = getCurrentFragment()
            when (state.currentTab) {
                Tab.GENERAL -> {
                    // The toggle is checked and the transaction run only on an actual switch, so
                    // repeated renders of the same tab do not redo fragment work.
                    if (currentFragment is AppointmentDetailGeneralFragment) {
                        (currentFragment as? AppointmentDetailView)?.refresh(state)
                    } else {
                        toggleGroup.check(generalButton.id)
                        getGeneralFragment(state.generalTabState).also {
                            changeFragment(it, "general")
                        }.also {
                            (it as? AppointmentDetailView)?.refresh(state)
                        }
                    }
                }
                Tab.DETAILS -> {
                    if (currentFragment is AppointmentDetailInfoFragment) {
                        (currentFragment as? AppointmentDetailView)?.refresh(state)
                    } else {
                        toggleGroup.check(detailsButton.id)
                        getInfoFragment(state.infoTabState).also {
                            changeFragment(it, "info")
                        }.also {
                            (it as? AppointmentDetailView)?.refresh(state)
                        }
                    }
                }
                Tab.UPLOADS -> {
                    if (currentFragment is AppointmentDetailUploadsFragment) {
                        (currentFragment as? AppointmentDetailView)?.refresh(state)
                    } else {
                        toggleGroup.check(uploadsButton.id)
                        getUploadsFragment(state.uploadsTabState).also {
                            changeFragment(it, "uploads")
                        }.also {
                            (it as? AppointmentDetailView)?.refresh(state)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns the first visible fragment. This is meaningful because changeFragment hides the
     * previous fragment whenever it shows another.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.fragments.firstOrNull { it.isVisible }
    }

    /**
     * Reuses the fragment stored under "general" if one exists, so createInstance's initial state
     * applies only to a new instance. Later data reaches it through refresh.
     */
    private fun getGeneralFragment(state: AppointmentDetailGeneralState): AppointmentDetailGeneralFragment {
        // This tag must equal the one passed to changeFragment in renderTabs, or a second instance
        // would be created on every switch.
        val fragment = supportFragmentManager.findFragmentByTag("general") as? AppointmentDetailGeneralFragment
        return fragment ?: AppointmentDetailGeneralFragment.createInstance(state)
    }

    private fun getInfoFragment(state: AppointmentDetailInfoState): AppointmentDetailInfoFragment {
        val fragment = supportFragmentManager.findFragmentByTag("info") as? AppointmentDetailInfoFragment
        return fragment ?: AppointmentDetailInfoFragment.createInstance(state)
    }

    private fun getUploadsFragment(state: AppointmentDetailUploadsState): AppointmentDetailUploadsFragment {
        val fragment = supportFragmentManager.findFragmentByTag("uploads") as? AppointmentDetailUploadsFragment
        return fragment ?: AppointmentDetailUploadsFragment.createInstance(state)
    }

    /**
     * Looks up the visible fragment again here, independently of renderTabs, so it can be called
     * from any tab branch.
     */
    private fun changeFragment(newFragment: Fragment, tag: String) {
        val fragment = supportFragmentManager.fragments.firstOrNull { it.isVisible }
        supportFragmentManager.beginTransaction().apply {
            // Hiding instead of removing keeps the old fragment and its views in the manager, so
            // switching back can just show it.
            fragment?.let { hide(it) }
            // A fragment already in the manager must be shown, not added again, because adding the
            // same instance twice throws IllegalStateException.
            if (newFragment.isAdded) {
                show(newFragment)
            } else {
                add(R.id.frameLayout, newFragment, tag)
            }
        }.commitAllowingStateLoss()
    }

    /**
     * The dialog's tag, which may be null, is passed on so the view model can tell which dialog
     * was confirmed.
     */
    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag)
    }
}

/*
 * Shows the subscription screen: it inflates a view binding, forwards every user action to
 * SubscriptionViewModel and redraws its views from each SubscriptionState it receives. initUI and
 * render override BaseActivity hooks. initUI wires clicks and the pull-to-refresh gesture to the
 * view model. render maps state fields onto the text, loading and visibility of views.
 * Confirmations from MessageDialogFragment go back to the view model, keyed by the dialog's tag.
 */
package com.raltania.billing.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.raltania.billing.databinding.BillingActivitySubscriptionBinding
import com.raltania.billing.presentation.states.SubscriptionState
import com.raltania.billing.presentation.viewmodels.SubscriptionViewModel
import com.raltania.billing.presentation.viewmodels.SubscriptionViewModelFactory
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.BaseActivity
import com.github.terrakok.cicerone.Navigator
import kotlin.LazyThreadSafetyMode

class SubscriptionActivity : BaseActivity<SubscriptionViewModel, SubscriptionState>(),
    MessageDialogFragment.OnDialogButtonClickListener {

    override val logTag = "SubscriptionActivity"
    /**
     * Navigator bound to this activity, so Cicerone navigation commands are carried out on it.
     */
    override val navigator: Navigator = RaltaniaNavigator(this@SubscriptionActivity)
    /**
     * NONE skips locking, so the first access must not race across threads; the layout is inflated
     * on first use.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        BillingActivitySubscriptionBinding.inflate(layoutInflater)
    }
    /**
     * viewModels keeps one instance for this activity across configuration changes; the factory
     * builds it only on first access.
     */
    override val viewModel: SubscriptionViewModel by viewModels { SubscriptionViewModelFactory() }

    override fun initUI() {
        binding.apply {
            toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }
            // The view model itself is the refresh listener, because its interface extends
            // OnRefreshListener, so a pull-down calls its onRefresh directly.
            swipeRefreshLayout.setOnRefreshListener(viewModel)
            paymentAndInvoicesLoadingButton.setOnClickListener { viewModel.paymentAndInvoicesClicked() }
            changePlanLoadingButton.setOnClickListener { viewModel.changePlanClicked() }
            pausePlanLoadingButton.setOnClickListener { viewModel.pausePlanClicked() }
            resumePlanLoadingButton.setOnClickListener { viewModel.resumePlanClicked() }
            requestCancelationLoadingButton.setOnClickListener { viewModel.requestCancellationClicked() }
        }
    }

    /**
     * Each call rewrites every listed view from the given state alone, so render keeps no memory
     * of earlier states.
     */
    override fun render(state: SubscriptionState) {
        binding.apply {
            // SwipeRefreshLayout does not stop its spinner after a pull by itself, so this flag is
            // what has to turn it off once a refresh ends.
            swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)
            planNameTextView.setTextOptionalAndVisibility(state.planNameText)
            minutesRemainingTextView.setTextOptionalAndVisibility(state.minutesRemainingText)
            minutesOverageTextView.setTextOptionalAndVisibility(state.minutesOverageText)
            planStatusMessageTextView.setTextOptionalAndVisibility(state.planStatusMessage)
            cancelAtMessageTextView.setTextOptionalAndVisibility(state.cancelAtMessage)

            // The change plan button gets no loading flag here; only its visibility is driven by
            // state.
            paymentAndInvoicesLoadingButton.setLoadingOptional(state.paymentAndInvoicesLoadingIsVisible)
            pausePlanLoadingButton.setLoadingOptional(state.pauseLoadingIsVisible)
            resumePlanLoadingButton.setLoadingOptional(state.pauseLoadingIsVisible)
            requestCancelationLoadingButton.setLoadingOptional(state.requestCancellationLoadingIsVisible)

            // Which actions show, for example pause versus resume, is decided by the view model
            // for each state, not here.
            paymentAndInvoicesLoadingButton.setVisibleOptional(state.paymentAndInvoicesPlanActionIsVisible)
            changePlanLoadingButton.setVisibleOptional(state.changePlanActionIsVisible)
            pausePlanLoadingButton.setVisibleOptional(state.pausePlanActionIsVisible)
            resumePlanLoadingButton.setVisibleOptional(state.resumePlanActionIsVisible)
            requestCancelationLoadingButton.setVisibleOptional(state.cancelPlanActionIsVisible)
        }
    }

    /**
     * The tag identifies which dialog was confirmed; a dialog shown without a tag yields null.
     */
    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag)
    }

    companion object {
        /**
         * Returns an explicit Intent with no extras, so the screen receives no input when it
         * starts.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SubscriptionActivity::class.java)
        }
    }
}

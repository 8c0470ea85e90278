/*
 * Drives the subscription screen by loading the user's billing subscription through
 * BillingInteractor, turning it into display strings and action flags in SubscriptionState, and
 * opening snackbars, dialogs and an external view through the router. Each request follows the
 * same Rx chain: run on IO, observe on main, set its own loading flag on subscribe and clear it on
 * terminate, show a generic error snackbar, pass the error to handleError, and register the
 * disposable with disposeOnCleared. Each successful call that returns a subscription goes through
 * handleMySubscription, which rebuilds the screen state. Dialog confirmations come back through
 * onDialogPositiveButtonClicked and are matched by the keys in the companion object.
 */
package com.raltania.billing.presentation.viewmodels

import androidx.annotation.StringRes
import com.raltania.billing.R
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.billing.domain.dto.StripeSubscriptionStatus
import com.raltania.billing.domain.interactors.BillingInteractor
import com.raltania.billing.presentation.states.SubscriptionState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.navigation.screens.ActionViewScreen
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.math.BigDecimal

/**
 * State starts as a default SubscriptionState and is replaced whole via copy, so each update keeps
 * the fields that other updates have set.
 */
class SubscriptionViewModelImpl(
    private val billingInteractor: BillingInteractor,
    private val brandingStorage: BrandingStorage,
    private val dateDurationFormatter: DateDurationFormatter,
    private val numberFormatter: NumberFormatter,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel<SubscriptionState>(SubscriptionState()), SubscriptionViewModel {
    /**
     * Keys tag each routed screen so a dialog's button callback can be matched to the dialog that
     * produced it; only the pause and resume keys are acted on.
     */
    private companion object {
        const val CHANGE_PLAN_DIALOG_SCREEN_KEY = "change_plan_dialog"

        const val PAUSE_PLAN_DIALOG_SCREEN_KEY = "pause_plan_dialog"

        const val REQUEST_CANCELLATION_DIALOG_SCREEN_KEY =
            "request_cancellation_dialog"

        const val RESUME_PLAN_DIALOG_SCREEN_KEY = "resume_plan_dialog"

        const val SNACKBAR_SCREEN_KEY = "snackbar"
    }

    /**
     * The first load drives the placeholder flag, while onRefresh drives a separate refresh flag.
     * Because doOnTerminate sits above doOnError in the chain, on failure the placeholder is
     * hidden first, then the snackbar is shown, then handleError runs.
     */
    override fun setup() {
        super.setup()
        (
            billingInteractor.loadMySubscription()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePlaceholderLoading(true) }
                .doOnTerminate { updatePlaceholderLoading(false) }
                .doOnError { showSnackbar(R.string.loading_error) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = ::handleMySubscription,
                )
        ).disposeOnCleared()
    }

    private fun updatePlaceholderLoading(value: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = value)
    }

    /**
     * Every snackbar reuses the same key, with its text resolved from a string resource.
     */
    private fun showSnackbar(@StringRes text: Int) {
        router.navigateTo(
            SnackbarScreen(
                SNACKBAR_SCREEN_KEY,
                resourceProvider.getString(text),
            )
        )
    }

    private fun handleMySubscription(subscription: BillingSubscriptionDetailed) {
        // Without a subscription only the "no plan" message is shown
        if (subscription.stripeStatus == StripeSubscriptionStatus.NONE) {
            // All text is blanked and all actions hidden, so nothing from an earlier subscription
            // stays on screen; the loading flags are left unchanged.
            state = state.copy(
                planName = "",
                planNameText = "",
                minutesRemainingText = "",
                minutesOverageText = "",
                planStatusMessage = resourceProvider.getString(
                    R.string.billing_no_plan_status_message
                ),
                cancelAtMessage = "",
                resumePlanMessage = "",
                paymentAndInvoicesPlanActionIsVisible = false,
                changePlanActionIsVisible = false,
                pausePlanActionIsVisible = false,
                resumePlanActionIsVisible = false,
                cancelPlanActionIsVisible = false,
            )
            return
        }

        val planStatus: String
        val planStatusMessage: String

        // Remaining time can be fractional or negative. Example: 100 included minus 97.25 used
        // gives 2.75; toLong truncates that to 2 minutes, and the leftover 0.75 × 60 gives 45
        // seconds.
        val remainingMinutesAll =
            subscription.minutesIncluded.subtract(subscription.minutesUsed)
        val remainingMinutes = remainingMinutesAll.toLong()
        // For negative balances both parts truncate toward zero, so −3.5 gives −3 minutes and −30
        // seconds, but the message below shows 0 minutes in that case.
        val remainingSeconds = remainingMinutesAll
            .subtract(remainingMinutes.toBigDecimal())
            .multiply(60.toBigDecimal())
            .toLong()

        // Overage is split the same way: 1.5 gives 1 minute and 30 seconds.
        val overageMinutesAll = subscription.overageMinutes
        val overageMinutes = overageMinutesAll.toLong()
        val overageSeconds = overageMinutesAll
            .subtract(overageMinutes.toBigDecimal())
            .multiply(60.toBigDecimal())
            .toLong()

        // PAUSED and CANCELED append a localized suffix to the plan name and set an explanatory
        // message.
        when (subscription.stripeStatus) {
            StripeSubscriptionStatus.PAUSED -> {
                planStatus =
                    subscription.billingPlan.name + " - " + resourceProvider.getString(R.string.paused)
                // A paused subscription gets different wording depending on whether it still
                // counts as active.
                planStatusMessage = if (subscription.isActive) {
                    resourceProvider.getString(R.string.billing_paused_active_plan_status_message)
                } else {
                    resourceProvider.getString(R.string.billing_paused_inactive_plan_status_message)
                }
            }

            StripeSubscriptionStatus.CANCELED -> {
                planStatus =
                    subscription.billingPlan.name + " - " + resourceProvider.getString(R.string.canceled)
                planStatusMessage =
                    resourceProvider.getString(R.string.billing_canceled_plan_status_message)
            }

            else -> {
                // Any other status, including ACTIVE, shows only the plan name and no status
                // message.
                planStatus = subscription.billingPlan.name
                planStatusMessage = ""
            }
        }

        // A scheduled cancel date is shown only while the subscription is not yet CANCELED.
        val canceledAtMessage =
            if (subscription.stripeStatus != StripeSubscriptionStatus.CANCELED && subscription.cancelAt != null) {
                resourceProvider.getString(
                    R.string.billing_cancel_at_message,
                    dateDurationFormatter.formatDateShort(subscription.cancelAt)
                )
            } else {
                ""
            }

        // Cancellation can be requested in any status except CANCELED; pause is offered only when
        // ACTIVE and resume only when PAUSED.
        val showRequestCancellation =
            subscription.stripeStatus != StripeSubscriptionStatus.CANCELED
        val showPause = subscription.stripeStatus == StripeSubscriptionStatus.ACTIVE
        val showResume = subscription.stripeStatus == StripeSubscriptionStatus.PAUSED

        // Zero or negative shows "0 min"; under one minute shows seconds only (0.5 gives 30 sec);
        // otherwise minutes and seconds (2.75 gives 2 min 45 sec).
        val remainingMinutesMessage = when {
            remainingMinutesAll <= BigDecimal.ZERO -> resourceProvider.getString(
                R.string.billing_d_min_remaining,
                0
            )

            remainingMinutesAll < BigDecimal.ONE -> resourceProvider.getString(
                R.string.billing_d_sec_remaining,
                remainingSeconds
            )

            else -> resourceProvider.getString(
                R.string.billing_d_min_d_sec_remaining,
                remainingMinutes,
                remainingSeconds
            )
        }
        val overageMinutesMessage = when {
            // No overage gives an empty string, so the overage line carries no text.
            overageMinutesAll <= BigDecimal.ZERO -> ""

            overageMinutesAll < BigDecimal.ONE -> resourceProvider.getString(
                R.string.billing_overage_d_sec_used,
                overageSeconds
            )

            else -> resourceProvider.getString(
                R.string.billing_overage_d_min_d_sec_used,
                overageMinutes,
                overageSeconds
            )
        }

        // This text is stored in state and later read by resumePlanClicked as the resume dialog
        // body. The unpaid variant quotes name and price; the paid variant also adds the period
        // end date, or an empty string when that date is null.
        val resumePlanMessage =
            if (subscription.currentPeriodNotPaid) {
                resourceProvider.getString(
                    R.string.billing_resume_unpaid_plan_dialog_message,
                    subscription.billingPlan.name,
                    numberFormatter.formatMoneyWithCurrency(subscription.billingPlan.price)
                )
            } else {
                resourceProvider.getString(
                    R.string.billing_resume_paid_plan_dialog_message,
                    subscription.billingPlan.name,
                    numberFormatter.formatMoneyWithCurrency(subscription.billingPlan.price),
                    subscription.stripeCurrentPeriodEnd?.let {
                        dateDurationFormatter.formatDateShort(
                            it
                        )
                    } ?: "",
                )
            }

        state = state.copy(
            planName = subscription.billingPlan.name,
            planNameText = planStatus,
            minutesRemainingText = remainingMinutesMessage,
            minutesOverageText = overageMinutesMessage,
            planStatusMessage = planStatusMessage,
            cancelAtMessage = canceledAtMessage,
            resumePlanMessage = resumePlanMessage,
            paymentAndInvoicesPlanActionIsVisible = true,
            changePlanActionIsVisible = true,
            pausePlanActionIsVisible = showPause,
            resumePlanActionIsVisible = showResume,
            cancelPlanActionIsVisible = showRequestCancellation,
        )
    }

    /**
     * Same request as setup but with the refresh indicator, so a pull-to-refresh does not bring
     * back the full placeholder.
     */
    override fun onRefresh() {
        (
            billingInteractor.loadMySubscription()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .doOnError {
                    showSnackbar(R.string.loading_error)
                }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = ::handleMySubscription,
                )
        ).disposeOnCleared()
    }

    private fun updateRefreshLoading(value: Boolean) {
        state = state.copy(loadingRefreshIsVisible = value)
    }

    /**
     * The customer portal value returned by the interactor is handed to ActionViewScreen on
     * success.
     */
    override fun paymentAndInvoicesClicked() {
        (
            billingInteractor.getCustomerPortal()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePaymentAndInvoicesLoading(true) }
                .doOnTerminate { updatePaymentAndInvoicesLoading(false) }
                .doOnError {
                    showSnackbar(R.string.loading_error)
                }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = {
                        router.navigateTo(ActionViewScreen(it))
                    },
                )
        ).disposeOnCleared()
    }

    private fun updatePaymentAndInvoicesLoading(value: Boolean) {
        state = state.copy(paymentAndInvoicesLoadingIsVisible = value)
    }

    override fun changePlanClicked() {
        val branding = brandingStorage.getBrandingInfo()
        // The branded full URL is used when branding info exists; otherwise the URL is built from
        // the interactor's endpoint plus the same resource path.
        val url =
            branding?.getFullUrl(resourceProvider.getString(R.string.billing_details_url), true)
                ?: (billingInteractor.getEndpoint() + resourceProvider.getString(R.string.billing_details_url))
        // This dialog has only a confirm button, and its key is not handled in
        // onDialogPositiveButtonClicked, so pressing it triggers nothing there.
        router.navigateTo(
            MessageDialogScreen(
                CHANGE_PLAN_DIALOG_SCREEN_KEY,
                resourceProvider.getString(R.string.change_plan),
                resourceProvider.getString(R.string.billing_change_plan_dialog_message),
                resourceProvider.getString(R.string.ok),
            )
        )
    }

    override fun pausePlanClicked() {
        // The confirm button's result returns through onDialogPositiveButtonClicked under
        // PAUSE_PLAN_DIALOG_SCREEN_KEY.
        router.navigateTo(
            MessageDialogScreen(
                PAUSE_PLAN_DIALOG_SCREEN_KEY,
                resourceProvider.getString(R.string.pause_plan),
                resourceProvider.getString(R.string.billing_pause_plan_dialog_message),
                resourceProvider.getString(R.string.pause_plan),
                resourceProvider.getString(R.string.cancel),
            )
        )
    }

    override fun resumePlanClicked() {
        // The body comes from state, so it reflects the last subscription handled; before any
        // successful load it is whatever the default SubscriptionState holds.
        router.navigateTo(
            MessageDialogScreen(
                RESUME_PLAN_DIALOG_SCREEN_KEY,
                resourceProvider.getString(R.string.resume_plan),
                state.resumePlanMessage,
                resourceProvider.getString(R.string.resume_plan),
                resourceProvider.getString(R.string.cancel),
            )
        )
    }

    /**
     * On success the returned subscription is rendered first, which hides the cancellation action,
     * and only then is the confirmation dialog opened. Its text includes masterCompanyName from a
     * synchronous getClientProfile call made on the observing thread.
     */
    override fun requestCancellationClicked() {
        (
            billingInteractor.requestCancellation()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRequestCancellationLoading(true) }
                .doOnTerminate { updateRequestCancellationLoading(false) }
                .doOnError {
                    showSnackbar(R.string.loading_error)
                }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = {
                        handleMySubscription(it)
                        router.navigateTo(
                            MessageDialogScreen(
                                REQUEST_CANCELLATION_DIALOG_SCREEN_KEY,
                                resourceProvider.getString(R.string.request_cancellation),
                                resourceProvider.getString(
                                    R.string.billing_request_cancellation_dialog_message,
                                    billingInteractor.getClientProfile().masterCompanyName,
                                ),
                                resourceProvider.getString(R.string.ok),
                            )
                        )
                    },
                )
        ).disposeOnCleared()
    }

    private fun updateRequestCancellationLoading(value: Boolean) {
        state = state.copy(requestCancellationLoadingIsVisible = value)
    }

    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        // A null key or any other key, such as the change-plan or cancellation dialogs, is
        // ignored.
        when (screenKey) {
            PAUSE_PLAN_DIALOG_SCREEN_KEY -> pauseOrResumeSubscription()
            RESUME_PLAN_DIALOG_SCREEN_KEY -> pauseOrResumeSubscription()
            else -> Unit
        }
    }

    /**
     * Both confirmations run this same request; the returned subscription is re-rendered, so the
     * pause and resume actions follow its new status.
     */
    private fun pauseOrResumeSubscription() {
        (
            billingInteractor.pauseSubscription()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePauseLoading(true) }
                .doOnTerminate { updatePauseLoading(false) }
                .doOnError {
                    showSnackbar(R.string.loading_error)
                }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = ::handleMySubscription,
                )
        ).disposeOnCleared()
    }

    /**
     * One flag covers the request no matter which dialog confirmed it.
     */
    private fun updatePauseLoading(value: Boolean) {
        state = state.copy(pauseLoadingIsVisible = value)
    }
}

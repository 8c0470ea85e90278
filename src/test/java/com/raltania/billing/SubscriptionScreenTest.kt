/*
 * Exercises the subscription feature with a signed-in client account. One test opens
 * SubscriptionActivity and waits for the plan to bind. The other calls the billing interactor
 * taken from the dependency graph twice, to see pause toggle the plan's status.
 */
package com.raltania.billing

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.raltania.await
import com.raltania.billing.di.BillingDependencyComponent
import com.raltania.billing.domain.dto.StripeSubscriptionStatus
import com.raltania.billing.navigation.SubscriptionPublicScreen
import com.raltania.billing.presentation.views.SubscriptionActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {

    @Test
    fun theClientsPlanShowsWithItsActions() {
        signIn("client@example.com", "client123")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = SubscriptionPublicScreen.SubscriptionScreen().createIntent(context)
        val subscription = launch(SubscriptionActivity::class.java, intent)

        val planName = subscription.findViewById<TextView>(R.id.planNameTextView)
        // The label only has to begin with the plan name, so trailing text does not break the
        // check.
        assertTrue(runUntil { planName.text.startsWith("Starter") })
        assertEquals(View.VISIBLE, planName.visibility)
        assertEquals(View.VISIBLE, subscription.findViewById<View>(R.id.changePlanLoadingButton).visibility)
    }

    @Test
    fun theSecondPauseRequestResumesThePlan() {
        signIn("client@example.com", "client123")
        val billing = BillingDependencyComponent.billingDependenciesProvider.provideBillingInteractor()
        // The two pause requests run one after another, and each await blocks until its call
        // completes, so the second acts on the state the first left.
        val statuses = List(2) {
            // Remains NONE if doOnSuccess never runs.
            var status = StripeSubscriptionStatus.NONE
            billing.pauseSubscription().doOnSuccess { status = it.stripeStatus }.ignoreElement().await()
            status
        }
        // The first pause gives PAUSED; the second, on the paused plan, gives ACTIVE.
        assertEquals(listOf(StripeSubscriptionStatus.PAUSED, StripeSubscriptionStatus.ACTIVE), statuses)
    }
}

/*
 * JVM unit tests of billing mapping and loading, with fakes standing in for resources and the
 * repository. They cover three cases. The push mapper needs a message and supplies a default
 * title. The subscription response mapper needs a plan and falls back on an unknown status. The
 * interactor yields a subscription when the repository has none.
 */
package com.raltania.billing

import com.raltania.billing.data.api.dto.BillingSubscriptionDetailedEntity
import com.raltania.billing.data.api.mappers.BillingResponseMapperImpl
import com.raltania.billing.data.push.mappers.BillingPushMapperImpl
import com.raltania.billing.data.repositories.BillingRepository
import com.raltania.billing.domain.dto.BillingSubscriptionDetailed
import com.raltania.billing.domain.dto.StripeSubscriptionStatus
import com.raltania.billing.domain.interactors.BillingInteractorImpl
import com.raltania.core.data.errors.ParseException
import com.raltania.push.fake
import com.google.gson.Gson
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class BillingTest {

    @Test
    fun `a billing push needs a message and has a default title`() {
        // getString answers "Billing", which becomes the title when a push carries none.
        val mapper = BillingPushMapperImpl(fake("getString" to { "Billing" }))
        // A push with a title but no alert maps to null.
        assertNull(mapper.mapPush(mapOf("title" to "Plan")))
        assertEquals("Billing", mapper.mapPush(mapOf("alert" to "Paid"))!!.title)
        val push = mapper.mapPush(mapOf("title" to "Plan", "alert" to "Paid"))!!
        assertEquals("Plan", push.title)
        assertEquals("Paid", push.message)
    }

    @Test
    fun `a subscription needs its plan and reads an unknown status as none`() {
        val mapper = BillingResponseMapperImpl()
        // plan is spliced in front of the other fields: either a billingPlan object with its
        // trailing comma or nothing.
        fun map(plan: String) = mapper.mapMySubscriptionResponse(Gson().fromJson(
            """{$plan"minutesIncluded":100,"minutesUsed":5,"overageMinutes":0,"stripeStatus":42,"isActive":true}""",
            BillingSubscriptionDetailedEntity::class.java
        ))
        val subscription = map(""""billingPlan":{"id":1,"name":"Basic","price":10},""")
        // stripeStatus 42 matches no known status and is read as NONE.
        assertEquals(StripeSubscriptionStatus.NONE, subscription.stripeStatus)
        assertFalse(subscription.currentPeriodNotPaid)
        // Leaving out billingPlan makes the mapper throw ParseException rather than return a
        // partial subscription.
        assertThrows(ParseException::class.java) { map("") }
    }

    @Test
    fun `no subscription loads as the empty one`() {
        // Replaces the main-thread scheduler with trampoline, so main-thread work runs inline.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        val repository = fake<BillingRepository>("getMySubscription" to { Maybe.empty<BillingSubscriptionDetailed>() })

        // An empty Maybe from the repository still gives blockingGet a subscription rather than
        // null.
        val subscription = BillingInteractorImpl(repository, fake()).loadMySubscription().blockingGet()

        assertEquals(StripeSubscriptionStatus.NONE, subscription.stripeStatus)
    }
}

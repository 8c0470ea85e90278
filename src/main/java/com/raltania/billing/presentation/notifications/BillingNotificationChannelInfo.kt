/*
 * Declares the billing notification channel by passing a fixed id and two string resources to the
 * shared channel base type.
 */
package com.raltania.billing.presentation.notifications

import android.app.NotificationManager
import com.raltania.billing.R
import com.raltania.core.presentation.notifications.NotificationChannelInfo

class BillingNotificationChannelInfo : NotificationChannelInfo(CHANNEL_ID, R.string.billing_update, R.string.billing) {

    /**
     * High importance, which Android shows as heads-up notifications.
     */
    override val importance: Int
        get() = NotificationManager.IMPORTANCE_HIGH

    companion object {
        const val CHANNEL_ID = "billing"
    }
}

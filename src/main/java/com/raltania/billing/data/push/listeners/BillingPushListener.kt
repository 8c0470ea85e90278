/*
 * Turns subscription pushes into system notifications that open the subscription screen. Pushes of
 * any other type are ignored, and nothing is shown when the mapper returns null. Otherwise the
 * mapped title and message become notification info. The subscription intent is wrapped in a
 * pending intent with its back stack, and the notification handler creates and shows the
 * notification.
 */
package com.raltania.billing.data.push.listeners

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import com.raltania.billing.data.push.mappers.BillingPushMapper
import com.raltania.billing.presentation.notifications.BillingNotificationInfo
import com.raltania.billing.presentation.views.SubscriptionActivity
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.domain.dto.PushType

internal class BillingPushListener(
    private val context: Context,
    private val pushMapper: BillingPushMapper,
    private val notificationHandler: NotificationHandler
) :
    PushListener {

    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        if (pushType == PushType.SUBSCRIPTION) {
            pushMapper.mapPush(pushData)?.let { pushData ->
                val notificationInfo = BillingNotificationInfo(
                    title = pushData.title,
                    message = pushData.message
                )
                val intent: Intent = SubscriptionActivity.createIntent(context)
                // Request code 0 with FLAG_UPDATE_CURRENT makes every billing push reuse one
                // pending intent, updating its extras instead of adding another.
                val pendingIntent =
                    TaskStackBuilder.create(context).addNextIntentWithParentStack(intent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                val notification = notificationHandler.createNotification(
                    "billing",
                    notificationInfo,
                    pendingIntent
                )
                notificationHandler.show(notificationInfo.id, notification)
            }
        }
    }
}

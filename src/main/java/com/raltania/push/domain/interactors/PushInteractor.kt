/*
 * Contract for storing and supplying the push token and dispatching received messages to
 * listeners, while also reacting to session changes.
 */
package com.raltania.push.domain.interactors

import com.raltania.core.data.session.SessionListener
import com.raltania.push.data.push.listeners.PushListener
import com.google.firebase.messaging.RemoteMessage

interface PushInteractor : SessionListener {

  fun addPushListener(pushListener: PushListener)

  fun getPushToken(): String?

  fun onMessageReceived(remoteMessage: RemoteMessage)

  fun onNewPushToken(pushToken: String)
}

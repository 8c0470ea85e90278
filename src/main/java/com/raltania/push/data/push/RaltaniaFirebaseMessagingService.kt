/*
 * Receives Firebase Cloud Messaging callbacks and passes new tokens and incoming messages straight
 * to PushInteractor. All handling, filtering and threading happens there.
 */
package com.raltania.push.data.push

import com.raltania.push.di.PushDependencyComponent
import com.raltania.push.domain.interactors.PushInteractor
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class RaltaniaFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved when the service instance is constructed, so the dependency component must already
     * supply it by then.
     */
    private val pushInteractor: PushInteractor = PushDependencyComponent.pushDependenciesPublicProvider.pushInteractor

    override fun onNewToken(token: String) {
        pushInteractor.onNewPushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        pushInteractor.onMessageReceived(remoteMessage)
    }
}

/*
 * Keeps the push token in step with the session. On authorization it fetches a Firebase token if
 * none is stored, then starts registration work for client and interpreter profiles. Sign-out
 * clears stored state. Incoming messages are mapped to a PushType and sent to every registered
 * listener.
 */
package com.raltania.push.domain.interactors

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.ProfileType
import com.raltania.push.R
import com.raltania.push.data.push.listeners.DeviceIsOnlinePushListener
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.data.push.mappers.PushMapper
import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.domain.dto.PushType
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import timber.log.Timber

internal class PushInteractorImpl(
  deviceIsOnlinePushListener: DeviceIsOnlinePushListener,
  private val profileRepository: ProfileRepository,
  private val pushRepository: PushRepository,
  private val pushMapper: PushMapper,
  private val resourceProvider: ResourceProvider,
  private val gson: Gson
) : PushInteractor {

  /**
   * A set, so adding the same listener twice still dispatches once; the online listener is
   * registered first and never removed.
   */
  private val pushListeners = mutableSetOf<PushListener>(deviceIsOnlinePushListener)
  /**
   * Checked in the asynchronous Firebase callback, so it is set before the token steps below run.
   */
  private var isAuthorized = false

  override fun onAuthorized(profileType: ProfileType) {
    isAuthorized = true
    // With a token already stored, no request is made, and the token is posted only when no
    // OneSignal player id is saved yet.
    requestPushTokenIfRequired()
    postPushTokenToOneSignalIfRequired()
  }

  private fun requestPushTokenIfRequired() {
    if (pushRepository.getPushToken() != null) {
      return
    }
    FirebaseMessaging.getInstance().token.addOnCompleteListener { taskcComplete ->
      if (taskcComplete.isSuccessful) {
        val pushToken = taskcComplete.result
        if (pushToken != null) {
          handlePushToken(pushToken)
        }
      }
    }
  }

  private fun handlePushToken(pushToken: String) {
    pushRepository.setPushToken(pushToken)
    // A token that arrives while signed out is only stored; the next onAuthorized posts it once
    // the player id is cleared.
    if (isAuthorized) {
      postPushTokenToOneSignal(pushToken)
    }
  }

  private fun postPushTokenToOneSignal(pushToken: String) {
    // Other profile types start no registration.
    when (profileRepository.profileType) {
      ProfileType.CLIENT, ProfileType.INTERPRETER -> {
        val oneSignalApiKey = resourceProvider.getString(R.string.one_signal_interpreter_key)
        val userAccountId = profileRepository.getProfile().userAccountId
        pushRepository.startPushRegistrationWork(oneSignalApiKey, pushToken, userAccountId)
      }
    }
  }

  private fun postPushTokenToOneSignalIfRequired() {
    val pushToken: String? = pushRepository.getPushToken()
    if (pushToken != null && pushRepository.getOneSignalPlayerId() == null) {
      postPushTokenToOneSignal(pushToken)
    }
  }

  override fun onUnauthorized() {
    // Clearing both makes the next onAuthorized fetch and register a new token.
    pushRepository.clearOneSignalPlayerId()
    pushRepository.clearPushToken()
    isAuthorized = false
  }

  override fun addPushListener(pushListener: PushListener) {
    pushListeners += pushListener
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val pushType: PushType = pushMapper.mapNotificationType(remoteMessage.data)
    val data: String = gson.toJson(remoteMessage.data)
    Timber.d("[PushInteractor] Push received ($pushType, $data)")
    // Every listener gets the raw data map plus the mapped type, in insertion order.
    pushListeners.forEach { it.onMessageReceived(remoteMessage.data, pushType) }
  }

  override fun onNewPushToken(pushToken: String) {
    handlePushToken(pushToken)
  }

  override fun getPushToken(): String? {
    return pushRepository.getPushToken()
  }

}

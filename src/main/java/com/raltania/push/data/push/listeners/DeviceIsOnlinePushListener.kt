/*
 * Reacts to pushes by enqueueing the device-is-online background work, but only for a POKE push
 * while a session is authorized and the profile type counts as interpreter. It reads
 * SessionManager and ProfileRepository and hands the work to PushRepository.
 */
package com.raltania.push.data.push.listeners

import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.session.SessionManager
import com.raltania.core.domain.isInterpreter
import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.domain.dto.PushType

internal class DeviceIsOnlinePushListener(
    private val profileRepository: ProfileRepository,
    private val pushRepository: PushRepository,
    private val sessionManager: SessionManager
) : PushListener {

    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        // Short-circuit evaluation means session and profile state are checked only for POKE
        // pushes.
        val isPokePushReceivedForAuthorizedInterpreter = pushType == PushType.POKE &&
                sessionManager.isAuthorized && profileRepository.profileType.isInterpreter()

        if (isPokePushReceivedForAuthorizedInterpreter) {
            pushRepository.startDeviceIsOnlineWork()
        }
    }
}

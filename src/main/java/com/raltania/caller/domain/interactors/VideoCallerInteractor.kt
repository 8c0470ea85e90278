/*
 * Adds video-call operations to CallerInteractor: the local and remote Twilio participants, camera
 * switching and video toggling, each reporting a Boolean.
 */
package com.raltania.caller.domain.interactors

import com.twilio.video.LocalParticipant
import com.twilio.video.RemoteParticipant
import io.reactivex.rxjava3.core.Single

interface VideoCallerInteractor : CallerInteractor {

    fun getLocalParticipant(): LocalParticipant

    fun getRemoteParticipants(): List<RemoteParticipant>

    fun switchCamera(isMirror: Boolean): Single<Boolean>

    fun toggleVideo(): Single<Boolean>
}

/*
 * Adds room-based video calls to TwilioService: joining a room by name, publishing tracks, and
 * toggling video or switching the camera.
 */
package com.raltania.caller.data.twilio

import io.reactivex.rxjava3.core.Single

interface TwilioVideoService : TwilioService {

    fun startCall(twilioAccessToken: String, roomName: String)

    fun publishTracks()

    fun toggleVideo(): Single<Boolean>
    fun switchCamera( isMirror: Boolean): Single<Boolean>
}

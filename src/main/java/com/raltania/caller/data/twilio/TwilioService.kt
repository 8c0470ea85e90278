/*
 * Common contract for the Twilio call services: a stream of TwilioServiceEvent, Rx-based setup,
 * mute and end-call operations, and synchronous audio device listing and selection.
 */
package com.raltania.caller.data.twilio

import com.twilio.audioswitch.AudioDevice
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface TwilioService {
    val twilioServiceEventObservable: Observable<TwilioServiceEvent>

    fun toggleMute(): Single<Boolean>
    fun setup(): Completable
    fun endCall(): Completable

    fun selectAudioDevice(audioDevice: AudioDevice)
    fun getAudioDevices(): List<AudioDevice>
    fun getAudioDevice(): AudioDevice?
}

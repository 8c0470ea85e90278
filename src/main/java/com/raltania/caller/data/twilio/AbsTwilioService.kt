/*
 * Base for Twilio services that owns an AudioSwitch for audio routing and a subject for service
 * events. setup creates and starts the switch, and endCall stops it and drops the reference. Both
 * run only when their Completable is subscribed. Before setup or after endCall, the audio methods
 * return null or an empty list, or do nothing.
 */
package com.raltania.caller.data.twilio

import android.content.Context
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

abstract class AbsTwilioService(private val context: Context) : TwilioService {

    protected var audioSwitch: AudioSwitch? = null
        private set

    /**
     * Subclasses emit events here, while subscribers get only the hidden Observable and cannot
     * emit; as a PublishSubject, it sends late subscribers no earlier events.
     */
    protected val twilioServiceEventSubject = PublishSubject.create<TwilioServiceEvent>()

    protected abstract val logTag: String

    override val twilioServiceEventObservable: Observable<TwilioServiceEvent>
        get() = twilioServiceEventSubject.hide()

    override fun setup(): Completable {
        return Completable.fromCallable {
            Timber.d("[$logTag] setup")
            audioSwitch = AudioSwitch(context)
            audioSwitch?.start { _, _ -> }
        }
    }

    //region Audio
    override fun getAudioDevice(): AudioDevice? {
        return audioSwitch?.selectedAudioDevice
    }

    override fun getAudioDevices(): List<AudioDevice> {
        return audioSwitch?.availableAudioDevices ?: emptyList()
    }

    override fun selectAudioDevice(audioDevice: AudioDevice) {
        audioSwitch?.selectDevice(audioDevice)
    }
    //endregion

    override fun endCall(): Completable {
        return Completable.fromCallable {
            Timber.d("[$logTag] endCall")
            // Cleared after stopping so the next setup creates a new switch.
            audioSwitch?.stop().also {
                audioSwitch = null
            }
        }
    }
}

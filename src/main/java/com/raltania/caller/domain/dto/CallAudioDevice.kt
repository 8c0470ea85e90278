/*
 * Turns an audioswitch AudioDevice subtype into an app-level enum value that carries a drawable
 * resource for its icon.
 */
package com.raltania.caller.domain.dto

import com.raltania.caller.R
import com.twilio.audioswitch.AudioDevice

enum class CallAudioDevice(val iconRes: Int) {
    SPEAKERPHONE(R.drawable.ic_audio_image_primary),
    WIRED_HEADSET(R.drawable.ic_baseline_headset_mic_24),
    BLUETOOTH_HEADSET(R.drawable.ic_baseline_bluetooth_24),
    EARPIECE(R.drawable.ic_baseline_phonelink_ring_24),
    NONE(R.drawable.ic_audio_image_primary);

    companion object {
        /**
         * Both null and any subtype not listed fall through to NONE, which uses the same icon as
         * SPEAKERPHONE.
         */
        fun getCallAudioDevice(twilioAudioDevice: AudioDevice?): CallAudioDevice {
            return when (twilioAudioDevice) {
                is AudioDevice.BluetoothHeadset -> BLUETOOTH_HEADSET
                is AudioDevice.WiredHeadset -> WIRED_HEADSET
                is AudioDevice.Speakerphone -> SPEAKERPHONE
                is AudioDevice.Earpiece -> EARPIECE
                else -> NONE
            }
        }
    }
}

/*
 * Names the part of a participant row that a partial rebind updates; ALL triggers a full rebind.
 */
package com.raltania.caller.presentation.adapters

enum class VideoParticipantsPayload {
    ALL,
    AUDIO,
    PIN,
    VIDEO,
    NETWORK,
    DOMINANT_SPEAKER
}

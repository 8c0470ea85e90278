/*
 * These are the change payloads for participant rows: ALL requests a full rebind, and DURATION
 * skips the photo and name.
 */
package com.raltania.caller.presentation.adapters

enum class AudioParticipantsPayload {
    ALL,
    DURATION
}

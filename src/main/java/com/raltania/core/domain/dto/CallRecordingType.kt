/*
 * Maps recording-mode ids to entries; a null or unknown id falls back to NONE, which itself has id
 * 0.
 */
package com.raltania.core.domain.dto

enum class CallRecordingType(val id: Int) {
    NONE(0), ANNOUNCE_ONLY(1), ANNOUNCE_AND_RECORD(2);

    companion object {
        fun getCallRecordingType(id: Int?): CallRecordingType {
            values().forEach {
                if (id != null && it.id == id) return it
            }
            return NONE
        }
    }
}

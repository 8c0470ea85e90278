/*
 * Defines how a raw push data map becomes a NotePush, or null.
 */
package com.raltania.notes.data.push.mappers

import com.raltania.notes.domain.dto.push.NotePush

interface NotePushMapper {

    fun mapNotePush(pushData: Map<String, String>): NotePush?
}

/*
 * Contract for turning a push's raw key-value data into a PushType.
 */
package com.raltania.push.data.push.mappers

import com.raltania.push.domain.dto.PushType

interface PushMapper {

    fun mapNotificationType(pushData: Map<String, String>): PushType
}

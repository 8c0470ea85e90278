/*
 * Contract that maps a possibly null today's-scheduled-call response entity to a non-null domain
 * object.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.data.api.dto.entities.TodayScheduledCallDataEntity
import com.raltania.appointments.domain.dto.TodayScheduledCallData

internal interface ScheduledCallsResponseMapper {
    fun mapTodayScheduledCallDataResponse(response: TodayScheduledCallDataEntity?): TodayScheduledCallData
}

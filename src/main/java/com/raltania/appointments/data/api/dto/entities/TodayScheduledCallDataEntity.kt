package com.raltania.appointments.data.api.dto.entities

/**
 * Wrapper whose only content is the next scheduled call info, which is null when not supplied.
 */
class TodayScheduledCallDataEntity {
    val nextScheduledCallInfo: NextScheduledCallInfoEntity? = null
}

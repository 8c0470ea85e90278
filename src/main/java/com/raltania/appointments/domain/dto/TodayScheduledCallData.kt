/*
 * Wraps the next scheduled call info, which may be null.
 */
package com.raltania.appointments.domain.dto

class TodayScheduledCallData(
    val nextScheduledCallInfo: NextScheduledCallInfo?
)

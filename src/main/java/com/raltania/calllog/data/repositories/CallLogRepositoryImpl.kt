/*
 * Repository that forwards every call-log call unchanged to the service it wraps.
 */
package com.raltania.calllog.data.repositories

import com.raltania.calllog.data.api.services.CallLogService

class CallLogRepositoryImpl(
    callLogService: CallLogService
) : CallLogRepository, CallLogService by callLogService

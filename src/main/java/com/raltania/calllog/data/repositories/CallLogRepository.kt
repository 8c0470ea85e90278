/*
 * Repository contract for call-log reads; it adds nothing beyond the service contract.
 */
package com.raltania.calllog.data.repositories

import com.raltania.calllog.data.api.services.CallLogService

interface CallLogRepository: CallLogService

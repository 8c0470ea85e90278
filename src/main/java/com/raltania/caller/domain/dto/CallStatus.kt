/*
 * Defines the outcomes a call can reach as a sealed hierarchy, so a when expression over
 * CallStatus can be exhaustive. CallCreated carries the call's id, type, languages and service
 * type. Several cases carry an accountUniqueId, and Error wraps a Throwable.
 * RolloverTimeoutReached and Ended are singleton objects that hold no data.
 */
package com.raltania.caller.domain.dto

import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

sealed class CallStatus{
    class CallCreated(val callId: Long,
                      val callType: CallType,
                      val languageTo: Language,
                      val languageFrom: Language,
                      val serviceType: ServiceType) : CallStatus()
    class CallTakenByOther(val accountUniqueId: String) : CallStatus()
    class CallLost(val accountUniqueId: String) : CallStatus()
    class TimeoutReached(val accountUniqueId: String) : CallStatus()
    object RolloverTimeoutReached : CallStatus()
    class RedialRefused(val accountUniqueId: String) : CallStatus()
    class CompletedFromHub(val callCompletedResult: CallCompletedResult) : CallStatus()
    class Error(val throwable: Throwable) : CallStatus()
    object Ended : CallStatus()
}

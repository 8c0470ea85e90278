/*
 * Tracks a call's active third-party dials and whether their limit has been reached.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.domain.dto.ThirdPartyDial

interface ThirdPartyDialsRepository {

    fun updateThirdPartyDial(thirdPartyParticipant: ThirdPartyDial)

    fun getThirdPartyDials(): List<ThirdPartyDial>

    fun getLimitReached(): Boolean

    fun clear()
}

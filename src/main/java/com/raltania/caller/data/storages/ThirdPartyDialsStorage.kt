/*
 * Declares storage for third-party dials: a readable list, a settable limit flag, and
 * add-or-update, remove and clear operations.
 */
package com.raltania.caller.data.storages

import com.raltania.caller.domain.dto.ThirdPartyDial

interface ThirdPartyDialsStorage {

    var limitReached: Boolean

    val thirdPartyDials: List<ThirdPartyDial>

    fun addOrUpdateThirdPartyDial(thirdPartyDial: ThirdPartyDial)

    fun removeThirdPartyDial(thirdPartyDial: ThirdPartyDial)

    fun clear()
}

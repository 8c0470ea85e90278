/*
 * Keeps third-party dial state in the injected storage. Each update records the limit flag, then
 * adds or removes the dial depending on whether it is still active. Reads and clearing go straight
 * to that storage.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.data.storages.ThirdPartyDialsStorage
import com.raltania.caller.domain.dto.ThirdPartyDial

class ThirdPartyDialsRepositoryImpl(
    private val thirdPartyDialsStorage: ThirdPartyDialsStorage
) : ThirdPartyDialsRepository {

    //region ThirdPartyDialsRepository

    override fun updateThirdPartyDial(thirdPartyParticipant: ThirdPartyDial) {
        // The limit flag is taken from every update, including one for a dial that is being
        // removed.
        thirdPartyDialsStorage.limitReached = thirdPartyParticipant.isLimitReached

        if (thirdPartyParticipant.isActive) {
            thirdPartyDialsStorage.addOrUpdateThirdPartyDial(thirdPartyParticipant)
        } else {
            thirdPartyDialsStorage.removeThirdPartyDial(thirdPartyParticipant)
        }
    }

    override fun getThirdPartyDials(): List<ThirdPartyDial> {
        return thirdPartyDialsStorage.thirdPartyDials
    }

    override fun getLimitReached(): Boolean {
        return thirdPartyDialsStorage.limitReached
    }

    override fun clear() {
        thirdPartyDialsStorage.clear()
    }

    //endregion
}

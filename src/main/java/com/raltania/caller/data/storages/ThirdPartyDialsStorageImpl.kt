/*
 * Keeps third-party dials in one in-memory list keyed by identity, so adding a dial whose identity
 * is already stored replaces that entry in place.
 */
package com.raltania.caller.data.storages

import com.raltania.caller.domain.dto.ThirdPartyDial

class ThirdPartyDialsStorageImpl : ThirdPartyDialsStorage {

    override var limitReached = false

    override val thirdPartyDials = mutableListOf<ThirdPartyDial>()

    override fun addOrUpdateThirdPartyDial(thirdPartyDial: ThirdPartyDial) {
        // Index of the first entry with the same identity, or -1 if none; for example, a match at
        // index 2 overwrites element 2 and keeps the list order.
        val thirdPartyDialIndex =
            thirdPartyDials.indexOfFirst { it.identity == thirdPartyDial.identity }
        if (thirdPartyDialIndex == -1) addThirdPartyDial(thirdPartyDial)
        else updateThirdPartyDial(thirdPartyDialIndex, thirdPartyDial)
    }

    private fun addThirdPartyDial(thirdPartyDial: ThirdPartyDial) {
        thirdPartyDials.add(thirdPartyDial)
    }

    private fun updateThirdPartyDial(index: Int, thirdPartyDial: ThirdPartyDial) {
        thirdPartyDials[index] = thirdPartyDial
    }

    override fun removeThirdPartyDial(thirdPartyDial: ThirdPartyDial) {
        // Looks up the stored entry by identity, so an argument that differs in other fields still
        // removes it; with no match nothing happens.
        val dial = thirdPartyDials.firstOrNull { it.identity == thirdPartyDial.identity }
        dial?.let { thirdPartyDials.remove(dial) }
    }

    override fun clear() {
        limitReached = false
        thirdPartyDials.clear()
    }
}

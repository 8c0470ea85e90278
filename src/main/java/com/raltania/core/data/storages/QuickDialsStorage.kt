/*
 * Declares a stored list of quick dials and a way to erase it.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.QuickDial

interface QuickDialsStorage {
    var quickDials: List<QuickDial>

    fun clear()
}

/*
 * Contract that emits the available quick dials as one domain list.
 */
package com.raltania.core.data.api.services

import com.raltania.core.domain.dto.QuickDial

import io.reactivex.rxjava3.core.Single

interface QuickDialsService {
    fun getQuickDials(): Single<List<QuickDial>>
}

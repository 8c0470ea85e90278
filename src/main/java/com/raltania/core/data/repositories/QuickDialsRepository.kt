/*
 * Contract for fetching quick dials and reading the stored list.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.QuickDial
import io.reactivex.rxjava3.core.Completable

interface QuickDialsRepository {
    fun loadQuickDials(): Completable

    fun getQuickDials(): List<QuickDial>
}

/*
 * Fetches quick dials from QuickDialsApiService, switches delivery to the main thread and converts
 * the whole response into domain QuickDial objects with QuickDialsResponseMapper.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.mappers.QuickDialsResponseMapper
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.rx.observeOnMain

import io.reactivex.rxjava3.core.Single

internal class QuickDialsServiceImpl(
    private val quickDialsApiService: QuickDialsApiService,
    private val quickDialsResponseMapper: QuickDialsResponseMapper
) : QuickDialsService {
    override fun getQuickDials(): Single<List<QuickDial>> {
        // Mapping runs after observeOnMain, so it executes on the main thread. Here the whole
        // response is passed to the mapper, not one of its fields.
        return quickDialsApiService.getQuickDials().observeOnMain().map { quickDialsResponse ->
            quickDialsResponse?.run { quickDialsResponseMapper.mapQuickDials(this) }
        }
    }
}

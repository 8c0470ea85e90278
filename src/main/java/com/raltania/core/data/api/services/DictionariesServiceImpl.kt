/*
 * Loads the dictionary response, applies observeOnMain, and assembles a DictionariesResult by
 * passing each list to CoreResponseMapper.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.results.DictionariesResult
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Single

internal class DictionariesServiceImpl(
    private val dictionariesApiService: DictionariesApiService,
    private val coreResponseMapper: CoreResponseMapper
) : DictionariesService {
    override fun getDictionaries(): Single<DictionariesResult> =
        dictionariesApiService.getDictionaries()
            .observeOnMain()
            .map { dictionariesResponse ->
                dictionariesResponse?.let { response ->
                    with(response) {
                        // The version must be present: requireNotNull throws
                        // IllegalArgumentException inside map, which the Single then emits as an
                        // error. The three lists go to the mapper unchecked.
                        DictionariesResult(
                            expenseCategories = coreResponseMapper.mapExpenseCategories(expenseCategories),
                            languages = coreResponseMapper.mapLanguages(languages),
                            serviceTypes = coreResponseMapper.mapServiceTypes(serviceTypes),
                            version = requireNotNull(version)
                        )
                    }
                }
            }
}

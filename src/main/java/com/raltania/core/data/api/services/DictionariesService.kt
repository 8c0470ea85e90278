/*
 * Contract for loading all reference dictionaries together as one DictionariesResult.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.results.DictionariesResult
import io.reactivex.rxjava3.core.Single

interface DictionariesService {
    fun getDictionaries(): Single<DictionariesResult>
}

/*
 * Fetches the dictionaries payload from the service and copies its expense categories, languages
 * and service types into local storage. The three getters read only from storage, so they return
 * whatever the last successful load saved.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.DictionariesService
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Completable

internal class DictionariesRepositoryImpl(
    private val dictionariesService: DictionariesService,
    private val dictionariesStorage: DictionariesStorage
) : DictionariesRepository {

    /**
     * Storage is written on the main thread after the response arrives. The payload is then
     * dropped, so callers see only completion or the error.
     */
    override fun loadDictionaries(): Completable {
        return dictionariesService
            .getDictionaries()
            .observeOnMain()
            .doOnSuccess {
                dictionariesStorage.setExpenseCategories(it.expenseCategories)
                dictionariesStorage.setLanguages(it.languages)
                dictionariesStorage.setServiceTypes(it.serviceTypes)
            }
            .ignoreElement()
    }

    override fun getExpenseCategories(): List<ExpenseCategory> {
        return dictionariesStorage.getExpenseCategories()
    }

    override fun getLanguages(): List<Language> {
        return dictionariesStorage.getLanguages()
    }

    override fun getServiceTypes(): List<ServiceType> {
        return dictionariesStorage.getServiceTypes()
    }
}

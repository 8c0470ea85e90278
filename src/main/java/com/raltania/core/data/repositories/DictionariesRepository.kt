/*
 * Declares a Completable dictionary load and synchronous getters for expense categories, languages
 * and service types.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import io.reactivex.rxjava3.core.Completable

interface DictionariesRepository {
    fun loadDictionaries(): Completable
    fun getExpenseCategories(): List<ExpenseCategory>
    fun getLanguages(): List<Language>
    fun getServiceTypes(): List<ServiceType>
}

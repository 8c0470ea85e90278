/*
 * Contract for caching reference dictionaries (expense categories, languages and service types),
 * each read and replaced as a whole list, plus a clear operation.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

interface DictionariesStorage {
    fun getExpenseCategories(): List<ExpenseCategory>
    fun setExpenseCategories(expenseCategories: List<ExpenseCategory>)

    fun getLanguages(): List<Language>
    fun setLanguages(languages: List<Language>)

    fun getServiceTypes(): List<ServiceType>
    fun setServiceTypes(serviceTypes: List<ServiceType>)

    fun clear()
}

/*
 * Response carrying the expense category, language and service type lists with a version number;
 * DictionariesResult holds the same four values with non-null types.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.ExpenseCategoryEntity
import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity

class DictionariesResponse {
    val expenseCategories: List<ExpenseCategoryEntity>? = null
    val languages: List<LanguageEntity>? = null
    val serviceTypes: List<ServiceTypeEntity>? = null
    val version: Int? = null
}

/*
 * Dictionaries in domain types; unlike DictionariesResponse, the lists and version are non-null.
 */
package com.raltania.core.data.api.dto.results

import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

class DictionariesResult(
    val expenseCategories: List<ExpenseCategory>,
    val languages: List<Language>,
    val serviceTypes: List<ServiceType>,
    val version: Int
)

/*
 * Contract for loading service types and filtering a given list of them by search text.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.domain.dto.ServiceType

interface ServiceTypesListInteractor {
    fun getServiceTypes(): List<ServiceType>
    fun searchServiceType(serviceTypes: List<ServiceType>, searchText: String): List<ServiceType>
}

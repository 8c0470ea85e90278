/*
 * Loads service types from the dictionaries repository and hands search text to the injected
 * filter; the search method works on whatever list the caller passes, not a stored copy.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.domain.dto.ServiceType

class ServiceTypesListInteractorImpl(
    private val dictionariesRepository: DictionariesRepository,
    private val searchFilter: SearchFilter<ServiceType>,
): ServiceTypesListInteractor {
    override fun getServiceTypes(): List<ServiceType> {
        return dictionariesRepository.getServiceTypes()
    }

    override fun searchServiceType(serviceTypes: List<ServiceType>, searchText: String): List<ServiceType> {
        return searchFilter.search(serviceTypes, searchText)
    }
}

/*
 * Supplies service types read from the company account repository's serviceTypes property and
 * passes text search over any given list to the injected filter, keeping no state between calls.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.domain.dto.ServiceType

class CompanyAccountServiceTypesListInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository,
    private val searchFilter: SearchFilter<ServiceType>
): ServiceTypesListInteractor {
    override fun getServiceTypes(): List<ServiceType> {
        return companyAccountRepository.serviceTypes
    }

    override fun searchServiceType(serviceTypes: List<ServiceType>, searchText: String): List<ServiceType> {
        return searchFilter.search(serviceTypes, searchText)
    }
}

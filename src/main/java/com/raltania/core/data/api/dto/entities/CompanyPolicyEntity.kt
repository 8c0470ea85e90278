/*
 * Pairs a company account id with list-policy item ids, and either may be null.
 */
package com.raltania.core.data.api.dto.entities

class CompanyPolicyEntity {
    var companyAccountId: Long? = null
        private set
    var listPolicyItemIds: List<Long>? = null
        private set
}

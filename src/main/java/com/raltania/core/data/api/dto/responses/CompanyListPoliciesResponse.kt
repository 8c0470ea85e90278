/*
 * Response carrying a list of policy entities, null when the payload omits it.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.CompanyPolicyEntity

class CompanyListPoliciesResponse {
    val policies: List<CompanyPolicyEntity>? = null
}

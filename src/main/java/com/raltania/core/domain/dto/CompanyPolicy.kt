/*
 * Serializable pairing of a company account id with its policy item ids.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class CompanyPolicy(val companyAccountId: Long, val listPolicyItemIds: List<Long>) : Serializable

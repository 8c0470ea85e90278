/*
 * Serializable named policy grouping language configs under one communication type and company
 * account.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class LanguagePolicy(
    val id: Long,

    val communicationType: CommunicationType,

    val name: String,

    val description: String?,

    val languageConfigs: List<LanguageConfig>,

    val companyAccountId: Long

) : Serializable

/*
 * Describes one quick-dial setting from the API, pairing each language and service-type id with
 * its nested entity; every field may be null.
 */
package com.raltania.core.data.api.dto.entities

class QuickDialEntity {
    val audioAllowed: Boolean? = null
    val communicationType: Long? = null
    val companyAccountId: Long? = null
    val language1: LanguageEntity? = null
    val language1Id: Long? = null
    val language2: LanguageEntity? = null
    val language2Id: Long? = null
    val serviceType: Long? = null
    val serviceTypeModel: ServiceTypeEntity? = null
    val videoAllowed: Boolean? = null
}

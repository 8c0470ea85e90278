/*
 * Raw API record for one call log entry. Every field is nullable and starts as null, so the mapper
 * must check each field before turning the record into CallData.
 */
package com.raltania.calllog.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import java.util.Date

internal class CallEntity {
    val id: Long? = null
    val accountUniqueId: Long? = null
    val clientRating: AccountRatingEntity? = null
    val communicationType: Int? = null
    /**
     * Read later with Duration.parse, so the text must be in ISO-8601 form, such as "PT1M30S" for
     * 90 seconds.
     */
    val duration: String? = null
    val interpreterRating: AccountRatingEntity? = null
    val isFailed: Boolean? = null
    val languageFrom: LanguageEntity? = null
    val languageTo: LanguageEntity? = null
    val serviceType: ServiceTypeEntity? = null
    /**
     * May stay null. The mapper then builds the time text from timeRequested instead.
     */
    val timeConnected: Date? = null
    val timeRequested: Date? = null
}

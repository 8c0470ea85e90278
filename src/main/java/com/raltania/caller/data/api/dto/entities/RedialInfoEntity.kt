/*
 * Data kept for redialing a call: ids, language names and ids, custom field data and the
 * interpreter profile. These properties carry no @SerializedName, so any JSON mapping goes by the
 * property names.
 */
package com.raltania.caller.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.CustomFieldEntity

internal class RedialInfoEntity(
    val callId: Long? = null,
    val clientCompanyAccountId: Long? = null,
    val communicationTypeId: Int? = null,
    val fieldData: List<CustomFieldEntity>? = null,
    val interpreterInfo: ParticipantInfoEntity? = null,
    val languageFrom: String? = null,
    val languageFromId: Long? = null,
    val languageTo: String? = null,
    val languageToId: Long? = null,
    val serviceTypeId: Long? = null,
    val timeout: Long? = null,
    val timePassed: Long? = null,
)

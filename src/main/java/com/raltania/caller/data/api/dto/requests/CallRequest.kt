/*
 * Request body for starting a call; mapCallRequest fills a different subset of fields for a
 * redial, a scheduled or a new call.
 */
package com.raltania.caller.data.api.dto.requests

import com.raltania.core.data.api.dto.entities.CustomFieldEntity

internal class CallRequest(
        private val clientCompanyAccountId: Long?,
        private val fieldData: List<CustomFieldEntity> = emptyList(),
        private val genderId: Int? = null,
        private val isRedial: Boolean,
        private val isScheduled: Boolean? = null,
        private val isVideo: Boolean? = null,
        private val languageFromId: Long? = null,
        private val languageToId: Long? = null,
        private val serviceTypeId: Long? = null
)

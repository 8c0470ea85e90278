/*
 * Next scheduled call: its appointment and account IDs, state, date and duration, the
 * interlocutor, the language pair and the service type, and flags for joining and completion.
 * TodayScheduledCallDataEntity wraps one of these. All properties are nullable and null by
 * default.
 */
package com.raltania.appointments.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

class NextScheduledCallInfoEntity {
    val accountUniqueId: Long? = null
    val appointmentId: Long? = null
    val appointmentStateId: Int? = null
    val canJoin: Boolean? = null
    val clientCompanyId: Long? = null
    val companyAccountId: Long? = null
    val companyName: String? = null
    val date: Date? = null
    val duration: String? = null
    val hiddenPrivacyProperties: List<Int>? = null
    val interlocutor: ScheduledCallInterlocutorEntity? = null
    val isCallPerformed: Boolean? = null
    val isJoined: Boolean? = null

    /**
     * Gson fills this flag from the JSON key "isopi" rather than from the Kotlin property name.
     */
    @SerializedName("isopi")
    val isOPI: Boolean? = null
    val langFrom: LanguageEntity? = null
    val langTo: LanguageEntity? = null
    val serviceType: ServiceTypeEntity? = null
}

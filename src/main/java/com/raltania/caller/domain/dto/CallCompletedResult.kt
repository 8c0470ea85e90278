/*
 * Summary of a finished call carrying both participants' info. Duration, language names and
 * service type may be null. Parcelize generates the Parcel code, and as a plain class it compares
 * by identity.
 */
package com.raltania.caller.domain.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CallCompletedResult(
    val accountUniqueId: String,
    val callId: Long,
    val clientInfo: ParticipantInfo,
    val duration: String?,
    val interpreterInfo: ParticipantInfo,
    val languageFromName: String?,
    val languageToName: String?,
    val serviceTypeName: String?
) : Parcelable

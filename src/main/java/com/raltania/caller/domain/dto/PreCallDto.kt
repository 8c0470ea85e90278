/*
 * Carries the caller's choices made before a call and turns them into a CallSetupDto for a new,
 * unscheduled call. It is Parcelable, so writeToParcel and the CREATOR's createFromParcel must
 * handle the seven fields in the same order. Any field that is added or moved has to be changed in
 * both places.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomForm

data class PreCallDto(
    val communicationType: CommunicationType,
    val customForm: CustomForm,
    val genderPreference: GenderPreference,
    val languageFrom: Language,
    val languageTo: Language,
    val membership: Membership,
    val serviceType: ServiceType,
) : Parcelable {

    /**
     * Maps each chosen object to its id. isVideo is true only when the outgoing call type derived
     * from communicationType is OUTGOING_VIDEO_CALL, and the redial and scheduled flags are both
     * fixed to false.
     */
    fun toCallSetupDto(): CallSetupDto {
        val callType = CallType.getOutgoingCallType(communicationType)
        return CallSetupDto(
            customFields = customForm.fields,
            companyAccountId = membership.companyAccountId,
            genderId = genderPreference.id,
            isRedial = false,
            isScheduled = false,
            isVideo = callType == CallType.OUTGOING_VIDEO_CALL,
            languageFromId = languageFrom.id,
            languageToId = languageTo.id,
            serviceTypeId = serviceType.id,
            callType = callType,
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(communicationType.name)
            writeParcelable(customForm, flags)
            // GenderPreference is written inline through its own writeToParcel, with no class
            // name, so it must be read back with GenderPreference.CREATOR rather than
            // readParcelable.
            genderPreference.writeToParcel(this, flags)
            writeParcelable(languageFrom, flags)
            writeParcelable(languageTo, flags)
            writeParcelable(membership, flags)
            writeParcelable(serviceType, flags)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up when it recreates the object.
     */
    companion object CREATOR : Parcelable.Creator<PreCallDto> {
        override fun createFromParcel(parcel: Parcel): PreCallDto {
            // Reads fields in write order. The enum is rebuilt from its stored name, so valueOf
            // throws if that name no longer matches a constant, and each !! throws if a slot held
            // null.
            return PreCallDto(
                communicationType = CommunicationType.valueOf(parcel.readString()!!),
                customForm = parcel.readParcelable(PreCallDto::class.java.classLoader)!!,
                genderPreference = GenderPreference.CREATOR.createFromParcel(parcel),
                languageFrom = parcel.readParcelable(PreCallDto::class.java.classLoader)!!,
                languageTo = parcel.readParcelable(PreCallDto::class.java.classLoader)!!,
                membership = parcel.readParcelable(PreCallDto::class.java.classLoader)!!,
                serviceType = parcel.readParcelable(PreCallDto::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<PreCallDto?> = arrayOfNulls(size)
    }
}

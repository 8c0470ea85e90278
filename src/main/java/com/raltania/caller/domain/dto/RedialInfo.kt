/*
 * Holds what is known about a previous call so it can be dialed again, and converts it into a
 * CallSetupDto flagged as a redial. Parceling writes each nullable field as an int marker, 1 for
 * present and 0 for absent, followed by the value only when it is present. The Parcel constructor
 * reads those markers in the same order, so the read and write steps must stay aligned.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.custom.CustomFieldIdValue

class RedialInfo(
    val clientCompanyAccountId: Long?,
    val communicationType: CommunicationType?,
    val fieldData: List<CustomFieldIdValue>,
    val interpreterInfo: ParticipantInfo?,
    val languageFrom: String,
    val languageTo: String,
    val serviceType: String,
    val timePassed: Long?,
    val timeout: Long?
) : Parcelable {

    /**
     * Only field data, account id and call type are carried over, and isRedial is true here,
     * unlike PreCallDto.
     */
    fun toCallSetupDto(): CallSetupDto {
        val callType = CallType.getOutgoingCallType(communicationType)
        return CallSetupDto(
            customFieldIdValues = fieldData,
            companyAccountId = clientCompanyAccountId,
            callType = callType,
            isScheduled = false,
            isRedial = true
        )
    }

    /**
     * For example, a null timeout was written as the single int 0, so the last readInt returns 0
     * and no long is read. A timeout of 30 was written as 1 and then 30.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else CommunicationType.valueOf(parcel.readString()!!),
        ArrayList<CustomFieldIdValue>().apply {
            // The range is built once, so the element count is read before the first element. Each
            // element comes back through Java serialization, which matches writeSerializable on
            // the write side.
            for (i in 0 until parcel.readInt()) add(parcel.readSerializable() as CustomFieldIdValue)
        },
        if (parcel.readInt() == 0) null else ParticipantInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            clientCompanyAccountId?.let { parcel.writeInt(1); writeLong(it) } ?: writeInt(0)
            communicationType?.let { writeInt(1);writeString(it.name) } ?: writeInt(0)
            // The list is stored as its size followed by each element, which is the shape the
            // constructor's loop expects.
            writeInt(fieldData.size)
            fieldData.forEach { writeSerializable(it) }
            interpreterInfo?.let { writeInt(1); it.writeToParcel(parcel, flags) } ?: writeInt(0)
            writeString(languageFrom)
            writeString(languageTo)
            writeString(serviceType)
            timePassed?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            timeout?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<RedialInfo> {
        override fun createFromParcel(parcel: Parcel): RedialInfo = RedialInfo(parcel)
        override fun newArray(size: Int): Array<RedialInfo?> = arrayOfNulls(size)
    }
}

/*
 * Carries the options for setting up a call and flattens them into an Android Parcel, and CREATOR
 * rebuilds them from it. The writer and the reader must handle the same fields in the same order,
 * because a Parcel stores values without names. Each nullable field is written as an int flag, 0
 * for null and 1 otherwise, followed by the value only when it is present. Each list is written as
 * a count followed by each element serialized.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.domain.dto.custom.CustomFieldIdValue

class CallSetupDto(
    val callType: CallType,
    val companyAccountId: Long?,
    val customFields: List<CustomField> = listOf(),
    val customFieldIdValues: List<CustomFieldIdValue> = listOf(),
    val genderId: Int? = null,
    val isRedial: Boolean,
    val isScheduled: Boolean,
    val isVideo: Boolean? = null,
    val languageFromId: Long? = null,
    val languageToId: Long? = null,
    val serviceTypeId: Long? = null,
): Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeParcelable(callType, flags)
        // For example, a companyAccountId of 42 writes int 1 then long 42, while null writes only
        // int 0.
        if (companyAccountId == null) { writeInt(0) } else { writeInt(1)
            writeLong(companyAccountId) }
        // The size prefix tells the reader how many elements to read back; an empty list writes
        // just 0.
        writeInt(customFields.size)
        customFields.forEach { writeSerializable(it) }
        writeInt(customFieldIdValues.size)
        customFieldIdValues.forEach { writeSerializable(it) }
        if (genderId == null) { writeInt(0) } else { writeInt(1); writeInt(genderId) }
        writeInt(if (isRedial) 1 else 0)
        writeInt(if (isScheduled) 1 else 0)
        // isVideo has three states: null writes 0, true writes 1 then 1, and false writes 1 then
        // 0.
        if (isVideo == null) { writeInt(0) } else { writeInt(1); writeInt(if (isVideo) 1 else 0) }
        if (languageFromId == null) { writeInt(0) } else { writeInt(1); writeLong(languageFromId) }
        if (languageToId == null) { writeInt(0) } else { writeInt(1); writeLong(languageToId) }
        if (serviceTypeId == null) { writeInt(0) } else { writeInt(1); writeLong(serviceTypeId) }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CallSetupDto> = object : Parcelable
            .Creator<CallSetupDto> {
            // Named arguments are evaluated in the order they are written, so the reads run top to
            // bottom and match writeToParcel. A null callType in the parcel makes the non-null
            // assertion throw.
            override fun createFromParcel(source: Parcel): CallSetupDto =
                CallSetupDto(
                    callType = source.readParcelable(CallSetupDto::class.java.classLoader)!!,
                    companyAccountId = if (source.readInt() == 0) null else source
                            .readLong(),
                    customFields = mutableListOf<CustomField>().apply { repeat(source.readInt()) { this.add(source
                            .readSerializable() as CustomField) } },
                    customFieldIdValues = mutableListOf<CustomFieldIdValue>().apply { repeat(source.readInt()) { this
                        .add(source.readSerializable() as CustomFieldIdValue) } },
                    genderId = if (source.readInt() == 0) null else source.readInt(),
                    isRedial = source.readInt() != 0,
                    isScheduled = source.readInt() != 0,
                    isVideo = if (source.readInt() == 0) null else source.readInt() != 0,
                    languageFromId = if (source.readInt() == 0) null else source.readLong(),
                    languageToId = if (source.readInt() == 0) null else source.readLong(),
                    serviceTypeId = if (source.readInt() == 0) null else source.readLong(),
                )
            override fun newArray(size: Int): Array<CallSetupDto?> = arrayOfNulls(size)
        }
    }
}

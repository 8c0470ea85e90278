/*
 * Carries one logged call as a list item, flattens it into an Android Parcel and rebuilds it from
 * one. writeToParcel and createFromParcel must handle the fields in the same order and with
 * matching kinds: longs, enum names as strings, Serializable objects and nested Parcelables. Any
 * mismatch misreads every field after it.
 */
package com.raltania.calllog.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.list.ListItem
import java.time.Duration
import java.util.Date

data class CallData(
    override val id: Long,
    val accountUniqueId: Long,
    val callLogStatus: CallLogStatus,
    val clientRating: AccountRating,
    val communicationType: CommunicationType,
    val duration: Duration,
    val durationText: String,
    val interpreterRating: AccountRating,
    val languageFrom: Language,
    val languageTo: Language,
    val languagesText: String,
    val serviceType: ServiceType,
    val timeConnected: Date?,
    val timeConnectedText: String,
    val timeRequested: Date,
) : ListItem, Parcelable {

    /**
     * Zero means no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(accountUniqueId)
        // Enums are written as their names and read back through valueOf, so both sides must agree
        // on the constant names.
        parcel.writeString(callLogStatus.name)
        parcel.writeSerializable(clientRating)
        parcel.writeString(communicationType.name)
        parcel.writeSerializable(duration)
        parcel.writeString(durationText)
        parcel.writeSerializable(interpreterRating)
        parcel.writeParcelable(languageFrom, flags)
        parcel.writeParcelable(languageTo, flags)
        parcel.writeString(languagesText)
        parcel.writeParcelable(serviceType, flags)
        // timeConnected may be null; writeSerializable accepts that, and the reader casts it back
        // to Date?.
        parcel.writeSerializable(timeConnected)
        parcel.writeString(timeConnectedText)
        parcel.writeSerializable(timeRequested)
    }

    /**
     * Named CREATOR so it becomes the static field Android looks up to rebuild a CallData.
     */
    companion object CREATOR : Parcelable.Creator<CallData> {
        /**
         * Reads in write order. A null where !! is used throws NullPointerException, and an
         * unknown enum name makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): CallData {
            return CallData(
                parcel.readLong(),
                parcel.readLong(),
                CallLogStatus.valueOf(parcel.readString()!!),
                parcel.readSerializable() as AccountRating,
                CommunicationType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Duration,
                parcel.readString()!!,
                parcel.readSerializable() as AccountRating,
                parcel.readParcelable(CallData::class.java.classLoader)!!,
                parcel.readParcelable(CallData::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(CallData::class.java.classLoader)!!,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readSerializable() as Date
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<CallData?> {
            return arrayOfNulls(size)
        }
    }
}

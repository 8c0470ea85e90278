/*
 * Holds the text and flags for an appointment detail screen and lets it travel through an Android
 * Parcel. Most displayed values are a String paired with a Boolean for its privacy view. Incident
 * date, legal guardian and contact phone also carry a separate visibility flag, consumerIsPerson
 * is a flag on its own, and a list of custom fields comes last. writeToParcel writes every field
 * in declaration order, and the private Parcel constructor reads them back in that same order.
 * CREATOR hands that constructor to the framework, so writer, reader and parameter list must stay
 * in step, because a Parcel stores no field names.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.appointments.domain.dto.CustomReadOnlyField

/**
 * Every property has a default, with strings empty, flags false and the list empty, so a
 * no-argument instance is a blank state. Data class equality compares every field, including
 * customFields element by element.
 */
data class AppointmentDetailInfoState(
    val subject: String = "",
    val subjectPrivacyViewIsVisible: Boolean = false,
    val description: String = "",
    val descriptionPrivacyViewIsVisible: Boolean = false,
    val priority: String = "",
    val priorityPrivacyViewIsVisible: Boolean = false,
    val translationType: String = "",
    val translationTypePrivacyViewIsVisible: Boolean = false,
    val recordId: String = "",
    val recordIdPrivacyViewIsVisible: Boolean = false,
    val genderPreference: String = "",
    val genderPreferencePrivacyViewIsVisible: Boolean = false,
    val otherInterpreters: String = "",
    val otherInterpretersPrivacyViewIsVisible: Boolean = false,
    val consumerType: String = "",
    val consumerTypePrivacyViewIsVisible: Boolean = false,
    val consumerIsPerson: Boolean = false,
    val consumerFirstName: String = "",
    val consumerFirstNamePrivacyViewIsVisible: Boolean = false,
    val consumerLastName: String = "",
    val consumerLastNamePrivacyViewIsVisible: Boolean = false,
    val consumerCanContact: String = "",
    val consumerCanContactPrivacyViewIsVisible: Boolean = false,
    val consumerHomeNumber: String = "",
    val consumerHomeNumberPrivacyViewIsVisible: Boolean = false,
    val consumerMobileNumber: String = "",
    val consumerMobileNumberPrivacyViewIsVisible: Boolean = false,
    val consumerBirthDay: String = "",
    val consumerBirthDayPrivacyViewIsVisible: Boolean = false,
    val consumerGender: String = "",
    val consumerGenderPrivacyViewIsVisible: Boolean = false,
    val consumerId: String = "",
    val consumerIdPrivacyViewIsVisible: Boolean = false,
    val consumerEmployer: String = "",
    val consumerEmployerPrivacyViewIsVisible: Boolean = false,
    val consumerMrn: String = "",
    val consumerMrnPrivacyViewIsVisible: Boolean = false,
    val consumerPmi: String = "",
    val consumerPmiPrivacyViewIsVisible: Boolean = false,
    val consumerLocation: String = "",
    val consumerLocationPrivacyViewIsVisible: Boolean = false,
    val consumerIncidentDate: String = "",
    val consumerIncidentDatePrivacyViewIsVisible: Boolean = false,
    val consumerIncidentDateIsVisible: Boolean = false,
    val consumerLegalGuardian: String = "",
    val consumerLegalGuardianPrivacyViewIsVisible: Boolean = false,
    val consumerLegalGuardianIsVisible: Boolean = false,
    val consumerContactPhone: String = "",
    val consumerContactPhonePrivacyViewIsVisible: Boolean = false,
    val consumerContactPhoneIsVisible: Boolean = false,
    val requestorPhone: String = "",
    val requestorPhonePrivacyViewIsVisible: Boolean = false,
    val addressLine2: String = "",
    val addressLine2PrivacyViewIsVisible: Boolean = false,
    val customFields: List<CustomReadOnlyField> = listOf(),
) : Parcelable {
    // Reads values by position only, so each read here must match the write at the same place in
    // writeToParcel and the parameter at the same place in the primary constructor. readString()!!
    // throws if a null was stored, but the writer only writes the non-null String properties. Any
    // nonzero int becomes true; the writer uses 1 and 0.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt().let { count ->
            // Entries are taken as read, without checking their type.
            @Suppress("UNCHECKED_CAST")
            (ArrayList<Any?>(count).apply {
                // Each entry is rebuilt with readSerializable, mirroring writeSerializable in
                // writeToParcel. For example, a stored count of 2 makes the loop read exactly two
                // serialized objects. A count of 0 skips the loop and yields an empty list.
                repeat(count) { add(parcel.readSerializable()) }
            } as List<CustomReadOnlyField>)
        }
    )

    // Writes every property in declaration order, and the private constructor relies on that
    // order. For example, subject "Visit" with its privacy flag true is written as the string
    // "Visit" followed by the int 1.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeInt(if (subjectPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(description)
        parcel.writeInt(if (descriptionPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(priority)
        parcel.writeInt(if (priorityPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(translationType)
        parcel.writeInt(if (translationTypePrivacyViewIsVisible) 1 else 0)
        parcel.writeString(recordId)
        parcel.writeInt(if (recordIdPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(genderPreference)
        parcel.writeInt(if (genderPreferencePrivacyViewIsVisible) 1 else 0)
        parcel.writeString(otherInterpreters)
        parcel.writeInt(if (otherInterpretersPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerType)
        parcel.writeInt(if (consumerTypePrivacyViewIsVisible) 1 else 0)
        // This flag has no paired string, so it is a lone int right after consumerType's pair.
        // This is why the constructor reads two ints in a row at this point.
        parcel.writeInt(if (consumerIsPerson) 1 else 0)
        parcel.writeString(consumerFirstName)
        parcel.writeInt(if (consumerFirstNamePrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerLastName)
        parcel.writeInt(if (consumerLastNamePrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerCanContact)
        parcel.writeInt(if (consumerCanContactPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerHomeNumber)
        parcel.writeInt(if (consumerHomeNumberPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerMobileNumber)
        parcel.writeInt(if (consumerMobileNumberPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerBirthDay)
        parcel.writeInt(if (consumerBirthDayPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerGender)
        parcel.writeInt(if (consumerGenderPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerId)
        parcel.writeInt(if (consumerIdPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerEmployer)
        parcel.writeInt(if (consumerEmployerPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerMrn)
        parcel.writeInt(if (consumerMrnPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerPmi)
        parcel.writeInt(if (consumerPmiPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerLocation)
        parcel.writeInt(if (consumerLocationPrivacyViewIsVisible) 1 else 0)
        parcel.writeString(consumerIncidentDate)
        parcel.writeInt(if (consumerIncidentDatePrivacyViewIsVisible) 1 else 0)
        // Incident date writes two flags, privacy first and then visibility. Swapping them here
        // without swapping them in the constructor would exchange the two values on restore.
        parcel.writeInt(if (consumerIncidentDateIsVisible) 1 else 0)
        parcel.writeString(consumerLegalGuardian)
        parcel.writeInt(if (consumerLegalGuardianPrivacyViewIsVisible) 1 else 0)
        // Same layout as incident date: the string, then the privacy flag, then the visibility
        // flag.
        parcel.writeInt(if (consumerLegalGuardianIsVisible) 1 else 0)
        parcel.writeString(consumerContactPhone)
        parcel.writeInt(if (consumerContactPhonePrivacyViewIsVisible) 1 else 0)
        // Contact phone follows the same three-value layout as the two fields above.
        parcel.writeInt(if (consumerContactPhoneIsVisible) 1 else 0)
        parcel.writeString(requestorPhone)
        parcel.writeInt(if (requestorPhonePrivacyViewIsVisible) 1 else 0)
        parcel.writeString(addressLine2)
        parcel.writeInt(if (addressLine2PrivacyViewIsVisible) 1 else 0)
        // The size goes first so the reader knows how many serialized entries follow. An empty
        // list writes only 0.
        parcel.writeInt(customFields.size)
        customFields.forEach {
            // writeSerializable accepts only Serializable, so CustomReadOnlyField must implement
            // it for this to compile. Each element is written in full as its own serialized
            // object.
            parcel.writeSerializable(it)
        }
    }

    // Returns 0 because the flattened data holds only strings, ints and serialized objects, with
    // no file descriptors to report.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
    // Parcelable framework looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<AppointmentDetailInfoState> {
        override fun createFromParcel(parcel: Parcel): AppointmentDetailInfoState {
            // Delegates to the private constructor, which is reachable here because the companion
            // sits inside the class.
            return AppointmentDetailInfoState(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentDetailInfoState?> {
            // Returns an array of the requested size filled with nulls, matching the nullable
            // element type that Parcelable.Creator declares.
            return arrayOfNulls(size)
        }
    }
}

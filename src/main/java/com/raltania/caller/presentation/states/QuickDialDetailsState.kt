/*
 * Holds the quick-dial details screen state and flattens it into a Parcel so it can be saved and
 * restored. writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel
 * reads them back in exactly that order. Parcel data carries no field names, so any field added,
 * removed or reordered on one side must be mirrored on the other. Booleans travel as ints, and
 * genderPreference uses its own write and create pair instead of writeParcelable.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType

data class QuickDialDetailsState(
    val audioAllowed: Boolean,
    val communicationType: CommunicationType? = null,
    val genderPreference: GenderPreference = GenderPreference.NO_PREFERENCE,
    val information: String = "",
    val isLoading: Boolean = false,
    val language1: Language,
    val language2: Language,
    val membership: Membership,
    val serviceType: ServiceType?,
    val videoAllowed: Boolean
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (audioAllowed) 1 else 0)
        // Presence flag followed by the enum name when set
        val type = communicationType
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        // GenderPreference writes its fields inline without a class name, so the reader must call
        // GenderPreference.CREATOR directly and not readParcelable.
        genderPreference.writeToParcel(parcel, flags)
        parcel.writeString(information)
        parcel.writeInt(if (isLoading) 1 else 0)
        // Each of these is read back with this class's class loader, and all but serviceType with a
        // non-null assertion.
        parcel.writeParcelable(language1, flags)
        parcel.writeParcelable(language2, flags)
        parcel.writeParcelable(membership, flags)
        // serviceType may be null, and writeParcelable records that null so the matching
        // readParcelable returns null without an assertion.
        parcel.writeParcelable(serviceType, flags)
        parcel.writeInt(if (videoAllowed) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuickDialDetailsState> =
            object : Parcelable.Creator<QuickDialDetailsState> {
                override fun createFromParcel(source: Parcel): QuickDialDetailsState =
                    QuickDialDetailsState(
                        audioAllowed = source.readInt() != 0,
                        communicationType = when (source.readInt() == 0) {
                            true -> null
                            false -> CommunicationType.valueOf(source.readString()!!)
                        },
                        genderPreference = GenderPreference.CREATOR.createFromParcel(source),
                        information = source.readString()!!,
                        isLoading = source.readInt() != 0,
                        language1 = source.readParcelable<Language>(QuickDialDetailsState::class.java.classLoader)!!,
                        language2 = source.readParcelable<Language>(QuickDialDetailsState::class.java.classLoader)!!,
                        membership = source.readParcelable<Membership>(QuickDialDetailsState::class.java.classLoader)!!,
                        serviceType = source.readParcelable<ServiceType>(QuickDialDetailsState::class.java.classLoader),
                        videoAllowed = source.readInt() != 0
                    )

                // The framework uses this to allocate arrays, for example a Parcelable array of
                // size 2 yields two null slots.
                override fun newArray(size: Int): Array<QuickDialDetailsState?> =
                    arrayOfNulls(size)
            }
    }
}

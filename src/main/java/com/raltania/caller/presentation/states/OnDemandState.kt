/*
 * Holds the on-demand call screen's selections and flags and saves or restores them through a
 * Parcel. The current membership comes from an index into a list, and two derived flags decide
 * whether the previous and next buttons show. writeToParcel and CREATOR.createFromParcel must
 * handle every field in the same order. GenderPreference and RedialInfoProgress are written
 * inline, without a class marker, and read back directly through their own CREATORs.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.RedialInfoProgress
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType

data class OnDemandState(
    val selectedMembershipIndex: Int,
    val membershipsList: List<Membership>,
    val communicationType: CommunicationType,
    val nativeLanguage: Language?,
    val genderPreference: GenderPreference,
    val languageTo: Language?,
    val serviceType: ServiceType?,
    val hintText: String = "",
    val hintVisible: Boolean = false,
    val redialInfoProgress: RedialInfoProgress? = null,
    val callIsLoading: Boolean = false
) : Parcelable {
    /**
     * Throws IndexOutOfBoundsException when selectedMembershipIndex lies outside membershipsList,
     * including for an empty list.
     */
    val membership: Membership
        get() = membershipsList[selectedMembershipIndex]

    val previousMembershipButtonVisible: Boolean
        get() = selectedMembershipIndex != 0

    /**
     * With three memberships and index 2 this is false and previousMembershipButtonVisible is
     * true; with one membership both are false.
     */
    val nextMembershipButtonVisible: Boolean
        get() = selectedMembershipIndex != membershipsList.size - 1

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectedMembershipIndex)

        // The count goes first so the reader can build a List of exactly that length before
        // reading the items.
        dest.writeInt(membershipsList.size)
        membershipsList.forEach { dest.writeParcelable(it, flags) }

        // The enum is stored by name, so valueOf throws on read if no constant has that name.
        dest.writeString(communicationType.name)

        dest.writeParcelable(nativeLanguage, flags)
        // Nothing marks the type here, so the reader must call GenderPreference.CREATOR at exactly
        // this position.
        genderPreference.writeToParcel(dest, flags)
        dest.writeParcelable(languageTo, flags)
        dest.writeParcelable(serviceType, flags)

        dest.writeString(hintText)
        // Booleans go out as 1 or 0, and on read any non-zero value counts as true.
        dest.writeInt(if (hintVisible) 1 else 0)

        // Presence flag followed by the value when present
        if (redialInfoProgress == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            redialInfoProgress.writeToParcel(dest, flags)
        }
        dest.writeInt(if (callIsLoading) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnDemandState> {
            // readParcelable returns a nullable Membership, so the built list is cast to
            // List<Membership> without a null check.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel, ) =
                OnDemandState(
                    source.readInt(),
                    List(source.readInt()) { source.readParcelable<Membership>(OnDemandState::class.java.classLoader) } as List<Membership>,
                    CommunicationType.valueOf(source.readString()!!),
                    source.readParcelable(OnDemandState::class.java.classLoader),
                    GenderPreference.CREATOR.createFromParcel(source),
                    source.readParcelable(OnDemandState::class.java.classLoader),
                    source.readParcelable(OnDemandState::class.java.classLoader),
                    source.readString()!!,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else RedialInfoProgress.CREATOR.createFromParcel(source),
                    source.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<OnDemandState?>(size)
        }
    }
}

/*
 * Holds an optional native Language and a GenderPreference and writes them to a Parcel in that
 * order. The preference is written by its own writeToParcel and read back by its own CREATOR, so
 * the two sides stay matched.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.core.domain.dto.Language

data class OnDemandAdvancedState(
        val nativeLanguage: Language?,
        val genderPreference: GenderPreference
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(nativeLanguage, flags)
        // The preference is written inline rather than through writeParcelable, so no class name
        // is stored and the reader has to call GenderPreference.CREATOR directly.
        genderPreference.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<OnDemandAdvancedState> {
        override fun createFromParcel(parcel: Parcel): OnDemandAdvancedState {
            // nativeLanguage may be null and is restored as null. The preference is then read from
            // the bytes that follow it.
            return OnDemandAdvancedState(
                    parcel.readParcelable<Language>(OnDemandAdvancedState::class.java.classLoader),
                    GenderPreference.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OnDemandAdvancedState?> {
            return arrayOfNulls(size)
        }
    }

}

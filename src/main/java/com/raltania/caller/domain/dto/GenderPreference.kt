/*
 * Gender preference choices that can be passed between Android components as Parcelables and shown
 * as SimpleItem rows. Parcelling stores only the constant's name, which createFromParcel turns
 * back into the constant through valueOf.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.presentation.list.SimpleItem

enum class GenderPreference(
    val id: Int?,
    val titleRes: Int
) : Parcelable {

    MALE_ONLY(1, R.string.male_only),

    FEMALE_ONLY(2, R.string.female_only),

    /**
     * This null id becomes item id 0 in toSimpleItems.
     */
    NO_PREFERENCE(null, R.string.no_preference);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenderPreference> {
            override fun createFromParcel(parcel: Parcel) =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<GenderPreference?> = arrayOfNulls(size)
        }

        /**
         * Items keep declaration order: male only, female only, then no preference.
         */
        fun toSimpleItems(resourceProvider: ResourceProvider) =
            values().map { preference ->
                SimpleItem(
                    id = preference.id ?: 0,
                    name = resourceProvider.getString(preference.titleRes),
                    value = preference
                )
            }
    }
}

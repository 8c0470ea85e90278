/*
 * Holds the profile state: image, online flag, email and name fields with their errors, language,
 * service type, phone and app-or-web flags, and loading flags. It also flattens that state to and
 * from an Android Parcel. writeToParcel writes each constructor field in declaration order, and
 * the CREATOR companion rebuilds the state by reading that same sequence by position, so the two
 * lists must stay in lockstep.
 */
package com.raltania.profile.presentation.states

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType

/**
 * Defaults only apply when Kotlin code leaves an argument out; createFromParcel passes every
 * argument by position, so restored values always come from the parcel.
 */
data class ProfileState(
    val imageKey: String?,
    val imageUri: Uri? = null,
    val isOnline: Boolean,
    val emailText: String,
    val firstNameText: String,
    val firstNameError: String? = null,
    val lastNameText: String,
    val lastNameError: String? = null,
    val takePictureUri: Uri? = null,
    val language: Language?,
    val serviceType: ServiceType?,
    val phone: String?,
    val phoneIsChecked: Boolean,
    val phoneIsEnabled: Boolean,
    val phoneIsVisible: Boolean,
    val appOrWebIsChecked: Boolean,
    val appOrWebIsEnabled: Boolean,
    val appOrWebIsVisible: Boolean,
    val loadingProfileIsVisible: Boolean = false,
    val loadingLogoutButtonIsVisible: Boolean = false,
    val loadingSaveButtonIsVisible: Boolean = false,
    val loadingSendLogsButtonIsVisible: Boolean = false,
    val loadingClearLogsButtonIsVisible: Boolean = false
) : Parcelable {

    /**
     * A field added to the constructor must be written here and read in createFromParcel at the
     * same position, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageKey)
        parcel.writeParcelable(imageUri, flags)
        // Booleans travel as ints: true is written as 1, false as 0, and the reader turns any
        // nonzero int back into true.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(emailText)
        parcel.writeString(firstNameText)
        parcel.writeString(firstNameError)
        parcel.writeString(lastNameText)
        parcel.writeString(lastNameError)
        parcel.writeParcelable(takePictureUri, flags)
        // Because writeParcelable is used for language and serviceType, both types must implement
        // Parcelable; a null value is read back as null.
        parcel.writeParcelable(language, flags)
        parcel.writeParcelable(serviceType, flags)
        parcel.writeString(phone)
        parcel.writeInt(if (phoneIsChecked) 1 else 0)
        parcel.writeInt(if (phoneIsEnabled) 1 else 0)
        parcel.writeInt(if (phoneIsVisible) 1 else 0)
        parcel.writeInt(if (appOrWebIsChecked) 1 else 0)
        parcel.writeInt(if (appOrWebIsEnabled) 1 else 0)
        parcel.writeInt(if (appOrWebIsVisible) 1 else 0)
        parcel.writeInt(if (loadingProfileIsVisible) 1 else 0)
        parcel.writeInt(if (loadingLogoutButtonIsVisible) 1 else 0)
        parcel.writeInt(if (loadingSaveButtonIsVisible) 1 else 0)
        parcel.writeInt(if (loadingSendLogsButtonIsVisible) 1 else 0)
        parcel.writeInt(if (loadingClearLogsButtonIsVisible) 1 else 0)
    }

    /**
     * Zero marks that the flattened state holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileState> {
        override fun createFromParcel(parcel: Parcel): ProfileState {
            // The three !! reads line up with emailText, firstNameText and lastNameText, which are
            // non-null and so always written as strings.
            return ProfileState(
                parcel.readString(),
                parcel.readParcelable(ProfileState::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(ProfileState::class.java.classLoader),
                parcel.readParcelable(ProfileState::class.java.classLoader),
                parcel.readParcelable(ProfileState::class.java.classLoader),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ProfileState?> {
            return arrayOfNulls(size)
        }
    }
}

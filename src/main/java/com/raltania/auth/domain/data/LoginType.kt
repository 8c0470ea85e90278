/*
 * Lists the supported login methods, each pairing a provider code with a title string resource. An
 * entry is parceled by its constant name so it can be passed between Android components.
 */
package com.raltania.auth.domain.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

import com.raltania.auth.R

enum class LoginType(val code: String, @StringRes val titleRes: Int) : Parcelable {
    EMAIL_PASSWORD(code = "", R.string.none),
    GOOGLE(code = "google", R.string.auth_google),
    MICROSOFT(code = "microsoft", R.string.auth_microsoft)
    ;

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginType> = object : Parcelable.Creator<LoginType> {
            // Restores the entry with valueOf on the stored name, so renaming a constant breaks
            // values parceled under the old name. A null string makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<LoginType?>(size)
        }
    }
}

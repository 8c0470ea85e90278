/*
 * Closed set of logo sources, either a remote URL with a branding flag or a drawable resource id,
 * each implementing Parcelable by hand so it can travel in Android bundles.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

sealed class LogoType : Parcelable, Serializable {

    class Url(val url: String, val isBrandingEnabled: Boolean) : LogoType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = object : Parcelable.Creator<Url> {
                override fun createFromParcel(parcel: Parcel): Url {
                    // Reads in the same order writeToParcel writes, string then int; a null url
                    // here throws, and any nonzero int means true.
                    return Url(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Url?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            // Booleans travel as 1 or 0; createFromParcel reverses this with a nonzero test.
            parcel.writeInt(if (isBrandingEnabled) 1 else 0)
        }
    }

    class ImageResource(val drawableRes: Int) : LogoType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageResource> = object : Parcelable.Creator<ImageResource> {
                override fun createFromParcel(parcel: Parcel): ImageResource {
                    // A single int, matching the lone writeInt in writeToParcel.
                    return ImageResource(parcel.readInt())
                }

                override fun newArray(size: Int): Array<ImageResource?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(drawableRes)
        }
    }
}

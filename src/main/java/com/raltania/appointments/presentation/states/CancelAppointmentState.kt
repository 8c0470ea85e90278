/*
 * Holds the cancel-appointment screen's chosen reason, free-text reason and loading flag, and
 * writes them to a Parcel and reads them back by hand. The derived flags show the free-text field
 * only for OTHER, and enable cancelling once a reason is chosen and, for OTHER, the text is not
 * blank.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.appointments.domain.dto.AppointmentCancelReason

data class CancelAppointmentState(
    val reason: AppointmentCancelReason? = null,
    val otherReasonText: String = "",
    val loadingIsVisible: Boolean = false
) : Parcelable {
    val otherReasonIsVisible: Boolean get() = reason == AppointmentCancelReason.OTHER
    val cancelButtonIsEnabled: Boolean get() = reason != null && (reason != AppointmentCancelReason.OTHER || otherReasonText.isNotBlank())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 marks whether an enum name follows, so createFromParcel must read the
        // fields in exactly this order; the reason is restored by name through valueOf.
        if (reason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reason.name)
        }
        parcel.writeString(otherReasonText)
        parcel.writeInt(if (loadingIsVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelAppointmentState> {
        override fun createFromParcel(parcel: Parcel): CancelAppointmentState {
            return CancelAppointmentState(
                parcel.readInt().takeIf { it != 0 }
                    ?.let { AppointmentCancelReason.valueOf(parcel.readString()!!) },
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CancelAppointmentState?> {
            return arrayOfNulls(size)
        }
    }
}

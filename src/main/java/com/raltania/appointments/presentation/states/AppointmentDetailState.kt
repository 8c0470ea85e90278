/*
 * Holds everything the appointment detail screen shows, as one immutable value that can be saved
 * to and rebuilt from an Android Parcel. Several button and privacy-view flags are not stored but
 * computed from the actions and hiddenPrivacyProperties lists, so they are never parcelled. Nested
 * tab and confirmation states are parcelled inline, inside this object's byte stream.
 * writeToParcel and createFromParcel must handle the fields in the same order, because fields are
 * read back by position and not by name.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.appointments.domain.dto.AppointmentActionInfo
import com.raltania.appointments.domain.dto.AppointmentPrivacyProperty
import com.raltania.appointments.domain.dto.AppointmentTrigger

/**
 * With every default in place the state has no actions, empty texts, the NONE tab and all loading
 * indicators hidden.
 */
data class AppointmentDetailState(

    val actions: List<AppointmentActionInfo> = emptyList(),
    val appointmentIdText: String = "",
    val appointmentInterpreterUnavailable: Boolean = false,
    val companyImageKey: String? = null,
    val companyName: String? = null,
    val expenseActionVisible: Boolean = false,
    val hiddenPrivacyProperties: List<AppointmentPrivacyProperty> = emptyList(),
    val noteActionVisible: Boolean = false,
    val newNotesBadgeVisible: Boolean = false,
    val requestorInfoText: String = "",
    val requestorImageKey: String? = null,
    val statusColor: Int = -1,
    val statusText: String = "",
    val startDateAndDurationText: String = "",
    val appointmentInfoText: String = "",
    val consumerTypeText: String = "",
    val consumerInfoText: String = "",
    val currentTab: Tab = Tab.NONE,
    val generalTabState: AppointmentDetailGeneralState = AppointmentDetailGeneralState(),
    val infoTabState: AppointmentDetailInfoState = AppointmentDetailInfoState(),
    val uploadsTabState: AppointmentDetailUploadsState = AppointmentDetailUploadsState(),
    val confirmationTimeState: AppointmentConfirmationTimeState = AppointmentConfirmationTimeState(),
    val confirmationSignatureState: AppointmentConfirmationSignatureState = AppointmentConfirmationSignatureState(),
    val confirmationButtonText: String = "",
    val confirmationButtonVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val loadingActionIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false

): Parcelable {

    // Tabs are parcelled by constant name, so renaming a constant makes Tab.valueOf throw when an
    // older saved state is restored.
    enum class Tab {
        GENERAL, DETAILS, UPLOADS, NONE
    }

    // Each of these button flags is true when at least one action in actions has the matching
    // trigger, so duplicate entries change nothing.
    val completeButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.COMPLETE }

    val cancelButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.CANCEL }

    val scheduledInterpreterCanceledButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.SCHEDULED_INTERPRETER_CANCELED }

    val interpreterCanceledButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.INTERPRETER_CANCELED }

    val interpreterDeclinedButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.INTERPRETER_DECLINED }

    val interpreterAgreedButtonIsVisible: Boolean
        get() = actions.any { it.action == AppointmentTrigger.INTERPRETER_AGREED }

    // A privacy view shows when its property appears in hiddenPrivacyProperties, and it is hidden
    // when the list is empty.
    val requestorCompanyNamePrivacyViewVisible: Boolean
        get() = hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CLIENT_COMPANY_NAME }

    val requestorNamePrivacyViewVisible: Boolean
        get() = hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CLIENT_NAME }

    val consumerTypePrivacyViewVisible: Boolean
        get() = hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_TYPE }

    override fun describeContents(): Int {
        return 0
    }

    // Lists are written as a count followed by that many elements, and Booleans are written as the
    // Int 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actions.size)
        actions.forEach { parcel.writeSerializable(it) }
        parcel.writeString(appointmentIdText)
        parcel.writeInt(if (appointmentInterpreterUnavailable) 1 else 0)
        parcel.writeString(companyImageKey)
        parcel.writeString(companyName)
        parcel.writeInt(if (expenseActionVisible) 1 else 0)
        parcel.writeInt(hiddenPrivacyProperties.size)
        // Each property is written by its enum name. For [CLIENT_NAME, CONSUMER_TYPE] the parcel
        // gets 2, then "CLIENT_NAME", then "CONSUMER_TYPE", and the reader rebuilds each entry
        // with valueOf.
        hiddenPrivacyProperties.forEach { parcel.writeString(it.name) }
        parcel.writeInt(if (noteActionVisible) 1 else 0)
        parcel.writeInt(if (newNotesBadgeVisible) 1 else 0)
        parcel.writeString(requestorInfoText)
        parcel.writeString(requestorImageKey)
        parcel.writeInt(statusColor)
        parcel.writeString(statusText)
        parcel.writeString(startDateAndDurationText)
        parcel.writeString(appointmentInfoText)
        parcel.writeString(consumerTypeText)
        parcel.writeString(consumerInfoText)
        parcel.writeString(currentTab.name)
        // Nested states carry no length prefix, so each nested state's writer and its CREATOR must
        // read exactly what they wrote, or every field after them is misread.
        generalTabState.writeToParcel(parcel, flags)
        infoTabState.writeToParcel(parcel, flags)
        uploadsTabState.writeToParcel(parcel, flags)
        confirmationTimeState.writeToParcel(parcel, flags)
        confirmationSignatureState.writeToParcel(parcel, flags)
        parcel.writeString(confirmationButtonText)
        parcel.writeInt(if (confirmationButtonVisible) 1 else 0)
        parcel.writeInt(if (loadingRefreshIsVisible) 1 else 0)
        parcel.writeInt(if (loadingActionIsVisible) 1 else 0)
        parcel.writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
    }

    // Android looks up this object through the static CREATOR field, which the companion object's
    // name provides.
    companion object CREATOR : Parcelable.Creator<AppointmentDetailState> {
        /**
         * Arguments are positional and follow the write order. List(readInt()) first reads the
         * count, then runs its lambda that many times. A count of 0 gives an empty list. Strings
         * for non-null properties use !!, which only holds because the writer never writes null
         * for them. The nullable keys and companyName are read without !!.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AppointmentDetailState(
                List(readInt()) { readSerializable() as AppointmentActionInfo },
                readString()!!,
                readInt() != 0,
                readString(),
                readString(),
                readInt() != 0,
                List(readInt()) { AppointmentPrivacyProperty.valueOf(readString()!!) },
                readInt() != 0,
                readInt() != 0,
                readString()!!,
                readString(),
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                Tab.valueOf(readString()!!),
                AppointmentDetailGeneralState.CREATOR.createFromParcel(parcel),
                AppointmentDetailInfoState.CREATOR.createFromParcel(parcel),
                AppointmentDetailUploadsState.CREATOR.createFromParcel(parcel),
                AppointmentConfirmationTimeState.CREATOR.createFromParcel(parcel),
                AppointmentConfirmationSignatureState.CREATOR.createFromParcel(parcel),
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0,
                readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<AppointmentDetailState?> {
            return arrayOfNulls(size)
        }
    }
}

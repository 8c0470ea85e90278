/*
 * Checks that an AppointmentDetailState, with its nested info state and a custom field, comes back
 * equal after being written to a Parcel and read through CREATOR.
 */
package com.raltania.appointments

import android.os.Parcel
import com.raltania.appointments.domain.dto.CustomReadOnlyField
import com.raltania.appointments.presentation.states.AppointmentDetailInfoState
import com.raltania.appointments.presentation.states.AppointmentDetailState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentDetailStateTest {

    @Test
    fun stateComesBackWholeFromAParcel() {
        // Fills the nested info state and a custom field with set values, so losing any of them in
        // the round trip breaks equality.
        val state = AppointmentDetailState(
            appointmentIdText = "Appointment #5",
            currentTab = AppointmentDetailState.Tab.DETAILS,
            infoTabState = AppointmentDetailInfoState(
                consumerLocation = "Main St",
                consumerLocationPrivacyViewIsVisible = true,
                consumerIncidentDate = "1/2/24",
                consumerContactPhoneIsVisible = true,
                customFields = listOf(CustomReadOnlyField(7, "Room", "12", false))
            ),
            confirmationButtonText = "Sign"
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote; without it,
        // reading would begin after the written data.
        parcel.setDataPosition(0)

        assertEquals(state, AppointmentDetailState.CREATOR.createFromParcel(parcel))
    }
}

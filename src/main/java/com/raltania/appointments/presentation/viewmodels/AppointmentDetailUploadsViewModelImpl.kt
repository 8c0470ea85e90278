/*
 * Turns a tap on a signature into navigation to an image preview of that signature, built from the
 * storage endpoint and the item's id. The state is only held by the base class here.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.domain.dto.AppointmentSignature
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState
import com.raltania.core.data.providers.ImageType
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.navigation.screens.ImagePreviewScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel

internal class AppointmentDetailUploadsViewModelImpl(
    private val appStorage: AppStorage,
    appointmentDetailUploadsState: AppointmentDetailUploadsState
) : BaseViewModel<AppointmentDetailUploadsState>(
    initialState = appointmentDetailUploadsState
), AppointmentDetailUploadsViewModel {

    override fun onItemClicked(item: AppointmentSignature) {
        // The endpoint is joined with no separator, so the URL only forms correctly when the
        // endpoint ends in a slash; the signature id is the last path segment.
        val imageUrl = "${appStorage.endpoint}api/mobile/v1/appointment/signature/${item.id}"

        router.navigateTo(
            screen = ImagePreviewScreen(
                title = item.name,
                imageUrl = imageUrl,
                imageType = ImageType.IMAGE
            )
        )
    }

}

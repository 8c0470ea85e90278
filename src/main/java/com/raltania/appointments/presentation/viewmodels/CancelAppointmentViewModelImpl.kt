/*
 * Holds the cancel form state and submits it. Choosing a reason and typing free text update
 * CancelAppointmentState. The cancel click sends them through AppointmentDetailInteractor on the
 * IO scheduler and shows loading while the call runs. On success it sends the trigger to the
 * caller under resultKey and then exits, and ForbiddenError gets a screen-specific message.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.R
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.presentation.states.CancelAppointmentState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.ForbiddenError
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO

import io.reactivex.rxjava3.kotlin.subscribeBy

class CancelAppointmentViewModelImpl(
    private val appointmentDetailInteractor: AppointmentDetailInteractor,
    private val resourceProvider: ResourceProvider,
    private val resultKey: String,
    private val appointmentId: Long,
    private val action: AppointmentTrigger,
) : BaseViewModel<CancelAppointmentState>(CancelAppointmentState()), CancelAppointmentViewModel {
    override fun onOtherReasonTextChanged(text: String) = setState(
        state.copy(otherReasonText = text)
    )

    override fun onReasonSelected(reasonSelected: AppointmentCancelReason) = updateReason(reasonSelected)

    override fun onCancelClicked() {
        // Nothing happens while no reason is chosen; the free text is sent as it stands, even when
        // empty.
        state.reason?.let { cancelReason ->
            appointmentDetailInteractor.appointmentCancel(
                appointmentId,
                cancelReason,
                state.otherReasonText,
                action
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoading(true) }
                .doOnTerminate { updateLoading(false) }
                .subscribeBy(onError = ::handleError, onComplete = ::exitWithResult)
                .disposeOnCleared()
        }
    }

    private fun updateLoading(isVisible: Boolean) = setState(
        state.copy(loadingIsVisible = isVisible)
    )

    private fun exitWithResult() {
        router.sendResult(resultKey, action)
        router.exit()
    }

    /**
     * Rebuilds a ForbiddenError with the localized "no longer available" text, keeping its errors
     * list; any other error reaches the base handler unchanged.
     */
    override fun handleError(t: Throwable) = super.handleError(
        when (t) {
            is ForbiddenError -> ForbiddenError(resourceProvider.getString(R.string.appointment_is_no_longer_available), t.errors)
            else -> t
        }
    )

    /**
     * Picking any reason other than OTHER clears the free text, so stale text is not submitted:
     * typing a note under OTHER and then choosing another reason leaves otherReasonText empty.
     */
    private fun updateReason(reason: AppointmentCancelReason) = setState(
        state.copy(
            reason = reason,
            otherReasonText = if (reason == AppointmentCancelReason.OTHER) state.otherReasonText else ""
        )
    )
}

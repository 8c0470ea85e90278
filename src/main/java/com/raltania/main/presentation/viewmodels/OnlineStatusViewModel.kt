/*
 * Describes the online status control's view model: the current status, the profile it is shown
 * for, and a call to toggle the status.
 */
package com.raltania.main.presentation.viewmodels

import com.raltania.core.domain.dto.OnlineStatus
import com.raltania.core.domain.dto.Profile
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.main.presentation.states.OnlineStatusState

interface OnlineStatusViewModel : ViewModel<OnlineStatusState> {
    val onlineStatus: OnlineStatus
    val profile: Profile

    fun changeOnlineStatus()
}

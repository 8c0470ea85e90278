/*
 * Contract for the quick-dial details screen's view model: it exposes QuickDialDetailsState and
 * takes a Fragment for permission requests, audio or video call taps, and a chosen gender
 * preference.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.presentation.states.QuickDialDetailsState
import com.raltania.core.presentation.viewmodels.ViewModel

interface QuickDialDetailsViewModel : ViewModel<QuickDialDetailsState> {
    fun setupPermissionsRequester(fragment: Fragment)
    fun onAudioCallClicked()
    fun onVideoCallClicked()
    fun onGenderPreferenceSelected(genderPreference: GenderPreference)
}

/*
 * Defines two dialog screens for navigation. Each keeps the data it was given at construction and
 * builds its dialog fragment from that data only when the navigator calls createDialogFragment.
 * One shows online status for a profile, and the other shows a list of memberships.
 */
package com.raltania.main.navigation

import androidx.fragment.app.DialogFragment

import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.raltania.main.presentation.dialogs.MembershipsListDialogFragment
import com.raltania.main.presentation.dialogs.OnlineStatusDialogFragment

sealed class MainScreen {

    class OnlineStatusScreen(private val profile: Profile) : DialogFragmentScreen {
        override val screenKey: String = "onlineStatus"

        /**
         * Each call builds a new fragment from the profile captured when this screen was created,
         * so later changes to the profile are not seen.
         */
        override fun createDialogFragment(): DialogFragment {
            return OnlineStatusDialogFragment.createInstance(profile)
        }
    }

    class MembershipsListScreen(private val items: List<Membership>) : DialogFragmentScreen {
        override val screenKey: String = "simpleList"

        override fun createDialogFragment(): DialogFragment {
            return MembershipsListDialogFragment.createInstance(items)
        }
    }
}

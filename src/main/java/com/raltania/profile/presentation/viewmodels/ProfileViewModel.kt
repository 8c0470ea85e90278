/*
 * Declares the profile screen contract: state comes from ViewModel<ProfileState>, pull-to-refresh
 * arrives through SwipeRefreshLayout's onRefresh, and list taps arrive as SimpleItem clicks.
 * Handlers for name edits, save, logs, language, logout and photo sit alongside them.
 */
package com.raltania.profile.presentation.viewmodels

import android.text.SpannableString
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.profile.presentation.states.ProfileState

interface ProfileViewModel : ViewModel<ProfileState>,
    SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<SimpleItem> {

    val isOnlineStatusVisible: Boolean

    val profileType: ProfileType

    /**
     * SpannableString lets the label carry styling spans, not just plain text.
     */
    val urlLabelText: SpannableString

    /**
     * The activity is passed in rather than held, so the view side supplies it when it attaches.
     */
    fun registerForActivityCallbacks(activity: ComponentActivity)

    fun setupPermissionsRequester(activity: FragmentActivity)

    fun onLanguageClicked()

    fun onLogoutClicked()

    fun onServiceTypeClicked()

    fun onProfilePhotoClicked()

    fun onFirstNameTextChanged(firstName: String)

    fun onLastNameTextChanged(lastName: String)

    fun onSaveClicked()

    fun onSendLogsClicked()

    fun onClearLogsClicked()

    fun onAppOrWebChecked(isChecked: Boolean)
}

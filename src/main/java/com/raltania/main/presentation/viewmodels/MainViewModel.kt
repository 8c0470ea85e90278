/*
 * Declares what the main screen's view model offers. It builds on the call-action view model over
 * MainState and also handles list item clicks. It exposes a theme-refresh stream and the profile
 * type, plus entry points for update checks, navigation menu clicks, online status, account,
 * restart after update and redial listening.
 */
package com.raltania.main.presentation.viewmodels

import android.app.Activity
import android.view.MenuItem
import com.raltania.caller.presentation.viewmodels.CallActionViewModel
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.main.presentation.states.MainState
import io.reactivex.rxjava3.core.Observable
import kotlin.Unit

interface MainViewModel :
    CallActionViewModel<MainState>,
    OnItemClickListener<ListItem> {
    val refreshThemeObservable: Observable<Unit>
    val profileType: ProfileType

    fun checkUpdate(activity: Activity)
    fun onMainScreenAppear(activity: Activity)
    fun onOnlineStatusClicked()
    fun onNavigationViewItemClicked(menuItem: MenuItem)
    fun onBottomNavigationViewItemClicked(menuItem: MenuItem)
    fun onAccountClicked()
    fun onAppUpdateRestartButtonClicked()
    fun isOnline(): Boolean
    fun startListenRedial()
    fun stopListenRedial()
}

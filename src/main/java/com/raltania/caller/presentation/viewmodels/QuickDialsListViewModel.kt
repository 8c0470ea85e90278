/*
 * Screen contract for a list of quick dials: item clicks come from `OnItemClickListener`, and
 * `onRefresh` reloads the list.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.QuickDialsListState
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface QuickDialsListViewModel :
    ViewModel<QuickDialsListState>,
    OnItemClickListener<QuickDial> {
    fun onRefresh()
}

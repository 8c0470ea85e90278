/*
 * Contract for the on-demand call screen: besides exposing OnDemandState, it receives
 * advanced-option results, snap changes from a scrolling list and list item clicks. It also offers
 * actions for service type, target language, communication type, redial, call and stepping between
 * memberships.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment

import com.raltania.caller.presentation.dialogs.OnDemandAdvancedListener
import com.raltania.caller.presentation.states.OnDemandState
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.SnapScrollListener

interface OnDemandViewModel : ViewModel<OnDemandState>, OnDemandAdvancedListener, SnapScrollListener.OnSnapChangedListener, OnItemClickListener<SimpleItem> {

  fun onServiceTypeClicked()

  fun onLanguageToClicked()

  fun onCommunicationTypeClicked(communicationType: CommunicationType)

  /**
   * Takes the Fragment that permission requests are tied to.
   */
  fun setupPermissionsRequester(fragment: Fragment)

  fun onRedialClicked()

  fun onCallClicked()

  fun onPreviousMembershipClicked()

  fun onNextMembershipClicked()
}

/*
 * Contract for the pre-call form: it exposes PreCallState, receives custom field edits, single
 * item clicks and multi-item selections, and offers submit, gender preference and communication
 * type actions.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.PreCallState
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.CustomFieldListener
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.OnItemsSelectedListener

interface PreCallViewModel : ViewModel<PreCallState>, CustomFieldListener, OnItemClickListener<SimpleItem>, OnItemsSelectedListener<CheckedItem> {
  fun onSubmitClicked()

  fun onGenderPreferenceClicked()

  fun onCommunicationTypeClicked(communicationType: CommunicationType)
}

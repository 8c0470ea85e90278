/*
 * Shows the info tab of an appointment's detail screen, built from a parcelable state passed in
 * the fragment arguments. The view model is created from that state. initUI wires tap-to-dial on
 * four phone fields and sets up the custom-fields list. render copies each value and its
 * privacy-view flag from a state onto the bound views. A parent screen supplies newer data through
 * refresh, which replaces the view model's state with the info-tab slice of a combined detail
 * state. Instances should come from createInstance, because the view model factory requires the
 * state argument to be present.
 */
package com.raltania.appointments.presentation.views

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsFragmentAppointmentDetailsBinding
import com.raltania.appointments.presentation.adapters.AppointmentCustomFieldsAdapter
import com.raltania.appointments.presentation.states.AppointmentDetailInfoState
import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailInfoViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailInfoViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailInfoViewModelImpl
import com.raltania.core.navigation.old.IntentHelper
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

/**
 * Implements AppointmentDetailView so the enclosing detail screen can push its combined state into
 * this tab through refresh.
 */
class AppointmentDetailInfoFragment : BaseFragment<AppointmentDetailInfoViewModel, AppointmentDetailInfoState>(
    R.layout.appointments_fragment_appointment_details
), AppointmentDetailView {

    override val logTag = "AppointmentDetailInfoFragment"

    override val binding: AppointmentsFragmentAppointmentDetailsBinding by viewBinding(AppointmentsFragmentAppointmentDetailsBinding::bind)

    /**
     * The factory lambda runs only when the view model is first created. requireArguments throws
     * if the fragment has no arguments, and the !! throws if the bundle lacks a parcelable under
     * EXTRA_STATE, so a fragment built with a plain constructor fails here.
     */
    override val viewModel: AppointmentDetailInfoViewModel by viewModels<AppointmentDetailInfoViewModelImpl> {
        val state = requireArguments().getParcelable<AppointmentDetailInfoState>(EXTRA_STATE)!!
        AppointmentDetailInfoViewModelFactory(state)
    }

    /**
     * The adapter is created once per fragment instance and reused whenever initUI attaches it to
     * a recycler view.
     */
    private val customFieldsAdapter: AppointmentCustomFieldsAdapter by lazy { AppointmentCustomFieldsAdapter() }

    /**
     * Each click listener reads viewModel.state when the tap happens, not when initUI runs. A tap
     * after refresh therefore dials the newest number without re-registering listeners.
     */
    override fun initUI() {
        binding.consumerHomeNumberView.valueTextView.apply {
            setOnSingleClickListener {
                val number = viewModel.state.consumerHomeNumber
                // Numbers of length 0 or 1 are ignored. An empty value does nothing, while a value
                // with two or more characters starts the dial intent with the text exactly as
                // stored.
                if (number.length > 1) {
                    IntentHelper.startDialIntent(this@AppointmentDetailInfoFragment, number)
                }
            }
            // The clickable text style is applied to the inner value text view only, so just the
            // number looks tappable, not the label around it.
            TextViewCompat.setTextAppearance(this, R.style.TextClickable_Light)
        }
        binding.consumerMobileNumberView.valueTextView.apply {
            setOnSingleClickListener {
                val number = viewModel.state.consumerMobileNumber
                if (number.length > 1) {
                    IntentHelper.startDialIntent(this@AppointmentDetailInfoFragment, number)
                }
            }
            TextViewCompat.setTextAppearance(this, R.style.TextClickable_Light)
        }
        binding.consumerContactNumberView.valueTextView.apply {
            setOnSingleClickListener {
                val number = viewModel.state.consumerContactPhone
                if (number.length > 1) {
                    IntentHelper.startDialIntent(this@AppointmentDetailInfoFragment, number)
                }
            }
            TextViewCompat.setTextAppearance(this, R.style.TextClickable_Light)
        }
        binding.requestorNumberView.valueTextView.apply {
            setOnSingleClickListener {
                val number = viewModel.state.requestorPhone
                if (number.length > 1) {
                    IntentHelper.startDialIntent(this@AppointmentDetailInfoFragment, number)
                }
            }
            TextViewCompat.setTextAppearance(this, R.style.TextClickable_Light)
        }

        // The list height depends on how many custom fields the state carries, so it is not
        // declared fixed-size.
        binding.customFieldsRecyclerView.setHasFixedSize(false)
        binding.customFieldsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // requireNotNull throws IllegalArgumentException if the divider drawable cannot be
            // resolved, instead of passing null to the decoration.
            setDrawable(
                requireNotNull(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.divider_horizontal_spacing_micro
                    )
                )
            )
            binding.customFieldsRecyclerView.addItemDecoration(this)
        }
        binding.customFieldsRecyclerView.adapter = customFieldsAdapter
    }

    /**
     * Only the info-tab part of the combined detail state is kept. Every field of the previous
     * info state is replaced.
     */
    override fun refresh(state: AppointmentDetailState) {
        viewModel.state = state.infoTabState
    }

    /**
     * Subject and description are plain text views paired with separate privacy views. Their
     * visibilities are set from opposite values of one flag, so exactly one of the text or its
     * privacy view is shown. The other fields are compound views that take both a value and a
     * privacy flag and handle that switch themselves.
     */
    override fun render(state: AppointmentDetailInfoState) {
        binding.subjectTextView.apply {
            setTextOptional(state.subject)
            setVisibleOptional(!state.subjectPrivacyViewIsVisible)
        }
        binding.subjectPrivacyView.setVisibleOptional(state.subjectPrivacyViewIsVisible)

        binding.descriptionTextView.apply {
            setTextOptional(state.description)
            setVisibleOptional(!state.descriptionPrivacyViewIsVisible)
        }
        binding.descriptionPrivacyView.setVisibleOptional(state.descriptionPrivacyViewIsVisible)
        binding.priorityView.value = state.priority
        binding.priorityView.privacyViewIsVisible = state.priorityPrivacyViewIsVisible
        binding.communicationTypeView.value = state.translationType
        binding.communicationTypeView.privacyViewIsVisible = state.translationTypePrivacyViewIsVisible
        binding.recordIdView.value = state.recordId
        binding.recordIdView.privacyViewIsVisible = state.recordIdPrivacyViewIsVisible
        binding.genderPreferenceView.value = state.genderPreference
        binding.genderPreferenceView.privacyViewIsVisible = state.genderPreferencePrivacyViewIsVisible
        binding.otherInterpreterView.value = state.otherInterpreters
        binding.otherInterpreterView.privacyViewIsVisible = state.otherInterpretersPrivacyViewIsVisible

        renderConsumer(state)
        binding.requestorNumberView.value = state.requestorPhone
        binding.requestorNumberView.privacyViewIsVisible = state.requestorPhonePrivacyViewIsVisible

        binding.roomView.value = state.addressLine2
        binding.roomView.privacyViewIsVisible = state.addressLine2PrivacyViewIsVisible

        renderCustomForm(state)
    }

    /**
     * Most consumer rows share the consumerIsPerson flag, so they appear or disappear together.
     * For example, when consumerIsPerson is false, only the type, incident date, legal guardian
     * and contact phone rows can remain visible.
     */
    private fun renderConsumer(state: AppointmentDetailInfoState) {
        binding.consumerTypeView.value = state.consumerType
        binding.consumerTypeView.privacyViewIsVisible = state.consumerTypePrivacyViewIsVisible
        // Each row gets its value and privacy flag even when hidden, so it is already current if a
        // later state makes it visible.
        binding.consumerFirstNameView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerFirstName
            privacyViewIsVisible = state.consumerFirstNamePrivacyViewIsVisible
        }
        binding.consumerLastNameView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerLastName
            privacyViewIsVisible = state.consumerLastNamePrivacyViewIsVisible
        }
        binding.consumerCanContactView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerCanContact
            privacyViewIsVisible = state.consumerCanContactPrivacyViewIsVisible
        }
        binding.consumerHomeNumberView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerHomeNumber
            privacyViewIsVisible = state.consumerHomeNumberPrivacyViewIsVisible
        }
        binding.consumerMobileNumberView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerMobileNumber
            privacyViewIsVisible = state.consumerMobileNumberPrivacyViewIsVisible
        }
        binding.consumerDateOfBirthView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerBirthDay
            privacyViewIsVisible = state.consumerBirthDayPrivacyViewIsVisible
        }
        binding.consumerGenderView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerGender
            privacyViewIsVisible = state.consumerGenderPrivacyViewIsVisible
        }
        binding.consumerFileIdView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerId
            privacyViewIsVisible = state.consumerIdPrivacyViewIsVisible
        }
        binding.consumerEmployerView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerEmployer
            privacyViewIsVisible = state.consumerEmployerPrivacyViewIsVisible
        }
        binding.consumerMrnView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerMrn
            privacyViewIsVisible = state.consumerMrnPrivacyViewIsVisible
        }
        binding.consumerPmiView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerPmi
            privacyViewIsVisible = state.consumerPmiPrivacyViewIsVisible
        }
        binding.consumerLocationView.apply {
            setVisibleOptional(state.consumerIsPerson)
            value = state.consumerLocation
            privacyViewIsVisible = state.consumerLocationPrivacyViewIsVisible
        }
        binding.consumerIncidentDateView.apply {
            // Incident date, legal guardian and contact phone use their own visibility flags,
            // independent of consumerIsPerson.
            setVisibleOptional(state.consumerIncidentDateIsVisible)
            value = state.consumerIncidentDate
            privacyViewIsVisible = state.consumerIncidentDatePrivacyViewIsVisible
        }
        binding.consumerLegalGuardianView.apply {
            setVisibleOptional(state.consumerLegalGuardianIsVisible)
            value = state.consumerLegalGuardian
            privacyViewIsVisible = state.consumerLegalGuardianPrivacyViewIsVisible
        }
        binding.consumerContactNumberView.apply {
            setVisibleOptional(state.consumerContactPhoneIsVisible)
            value = state.consumerContactPhone
            privacyViewIsVisible = state.consumerContactPhonePrivacyViewIsVisible
        }
    }

    /**
     * Looks up the child with id valueTextView inside a compound field view. initUI uses this to
     * attach dial listeners and styling to the four phone rows.
     */
    private val View.valueTextView: TextView
        get() = findViewById(R.id.valueTextView)

    private fun renderCustomForm(state: AppointmentDetailInfoState) {
        // The divider above the custom fields shows only when the list has at least one entry. An
        // empty list hides it while the adapter still receives the empty list.
        binding.customFieldsDivider.setVisibleOptional(!state.customFields.isEmpty())
        customFieldsAdapter.setItemsOptional(state.customFields)
    }

    companion object {
        const val TAG = "info"
        private const val EXTRA_STATE = "state"
        /**
         * Stores the state in the arguments bundle under EXTRA_STATE, where the view model factory
         * reads it. Arguments are kept by the fragment manager across recreation, so the view
         * model can be rebuilt from the same state later.
         */
        fun createInstance(state: AppointmentDetailInfoState): AppointmentDetailInfoFragment {
            return AppointmentDetailInfoFragment().apply {
                arguments = bundleOf(EXTRA_STATE to state)
            }
        }
    }
}

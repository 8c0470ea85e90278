/*
 * Holds the pre-call form and turns each user action into a new copy of the state, rebuilding
 * preCallDto for field edits, list picks, gender preference and communication type.
 * Multiple-choice list fields are edited on a picker screen. The tapped field's id is kept in
 * listMultipleFieldId so the selection that comes back in onItemsSelected goes to that field.
 * Submitting runs form submission, then call start, then leaving the screen, in that order. The
 * submit button's loading flag follows both that chain and the dial interactor's own call-starting
 * stream, and validation errors from submission are written back onto their fields.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.OnDemandInteractor
import com.raltania.caller.presentation.states.PreCallState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.custom.CheckBoxCustomField
import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.ListMultipleCustomField
import com.raltania.core.domain.dto.custom.ListSingleCustomField
import com.raltania.core.domain.dto.custom.RadioButtonCustomField
import com.raltania.core.domain.errors.CustomFormValidationError
import com.raltania.core.navigation.screens.MultipleListScreen
import com.raltania.core.navigation.screens.SimpleListScreen
import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * The initial state takes submitButtonIsLoading from dialInteractor.isStartingCall, so the button
 * already shows loading if a call is starting when the screen opens.
 */
internal class PreCallViewModelImpl(
    private val dialInteractor: DialInteractor,
    private val onDemandInteractor: OnDemandInteractor,
    private val resourceProvider: ResourceProvider,
    preCallDto: PreCallDto
) : BaseViewModel<PreCallState>(
    PreCallState(preCallDto = preCallDto, submitButtonIsLoading = dialInteractor.isStartingCall)
), PreCallViewModel {
    private val logTag = "PreCallViewModelImpl"
    // The multiple-choice list field whose picker was opened last; its selection goes back to it.
    private var listMultipleFieldId: Long? = null

    /**
     * Must be called for the loading flag to follow later call-starting changes, and the
     * subscription is disposed when the view model is cleared.
     */
    override fun setup() {
        subscribeToCallStarting()
    }

    private fun subscribeToCallStarting() {
        dialInteractor.isStartingCallObservable
            .subscribeOnMain()
            .observeOnMain().subscribeBy(
                onError = { Timber.e(it, "[$logTag]") },
                onNext = { isLoading -> updateSubmitButtonLoading(isLoading) }
            ).disposeOnCleared()
    }

    /**
     * Both the call-starting stream and the submit chain write this flag, so whichever of them
     * reports last decides what the button shows.
     */
    private fun updateSubmitButtonLoading(isLoading: Boolean) {
        state = state.copy(submitButtonIsLoading = isLoading)
    }

    override fun onFieldChanged(fieldId: Long, value: Any?) {
        updateCustomFields(fieldId = fieldId, error = null, value = value)
    }

    /**
     * The error is stored together with the value, so onFieldChanged, which passes a null error,
     * clears any validation message on a field as soon as the user edits it.
     */
    private fun updateCustomFields(fieldId: Long, error: String?, value: Any?) {
        val updatedFields = getUpdatedFields(fieldId, error, value)
        state = state.copy(
                preCallDto = state.preCallDto.copy(
                        customForm = state.preCallDto.customForm.copy(fields = updatedFields)
                )
        )
    }

    /**
     * Works on a copy of the field list and replaces only the matching entry, so the other fields
     * and their order stay as they were.
     */
    private fun getUpdatedFields(fieldId: Long, error: String?, value: Any?): List<CustomField> {
        val updatedFields = state.preCallDto.customForm.fields.toMutableList()
        val fieldIndex = updatedFields.indexOfFirst { it.fieldId == fieldId }
        // The value's runtime type must match the field kind: a list of ids for checkbox and
        // multiple-list fields, a String for edit-text fields, and a nullable Long for single-list
        // and radio fields; any other type makes the cast throw ClassCastException.
        when (val field = state.preCallDto.customForm.fields[fieldIndex]) {
            is CheckBoxCustomField -> {
                updatedFields[fieldIndex] = field.copy(error = error, value = value as List<Long>)
            }
            is EditTextCustomField -> {
                updatedFields[fieldIndex] = field.copy(error = error, value = value as String)
            }
            is ListMultipleCustomField -> {
                updatedFields[fieldIndex] = field.copy(error = error, value = value as List<Long>)
            }
            is ListSingleCustomField -> {
                updatedFields[fieldIndex] = field.copy(error = error, value = value as Long?)
            }
            is RadioButtonCustomField -> {
                updatedFields[fieldIndex] = field.copy(error = error, value = value as Long?)
            }
        }
        return updatedFields
    }

    override fun onListMultipleClicked(fieldId: Long) {
        val customForm = state.preCallDto.customForm
        // The id is saved before navigating so the selection can be routed back once the picker
        // returns.
        listMultipleFieldId = fieldId

        // If the tapped field is not a multiple-choice list, nothing is opened.
        val field = customForm.fields.firstOrNull { it.fieldId == fieldId } as? ListMultipleCustomField

        if (field != null) {
            val title = resourceProvider.getString(R.string.select_options)
            // Each option becomes a row that is pre-checked when its id is already in the field's
            // value, e.g. value [2] with options 1, 2 and 3 checks only option 2.
            val checkedItems = field.options.map {
                CheckedItem(
                        id = it.id,
                        checked = field.value.contains(it.id),
                        name = it.name,
                        value = it
                )
            }
            router.navigateTo(MultipleListScreen(title, checkedItems))
        }
    }

    override fun onItemClicked(item: SimpleItem) {
        // Only items whose value is a GenderPreference change state; every other item is ignored.
        when (val value = item.value) {
            is GenderPreference -> {
                state = state.copy(
                        preCallDto = state.preCallDto.copy(genderPreference = value)
                )
            }
        }
    }

    override fun onItemsSelected(items: List<CheckedItem>) {
        // The field that onListMultipleClicked opened, so the selection goes back to it.
        val fieldId = listMultipleFieldId

        if (fieldId != null) {
            // Only checked rows are kept, e.g. rows 1 checked, 2 unchecked and 3 checked give [1,
            // 3]. That list replaces the field's value and clears its error through
            // onFieldChanged.
            val selectedIds = items.filter { checkedItem -> checkedItem.checked }
                .map { checkedItem -> checkedItem.id }
            onFieldChanged(fieldId, selectedIds)
        }
    }

    override fun onGenderPreferenceClicked() {
        val title = resourceProvider.getString(R.string.interpreter_gender)
        val simpleItems = GenderPreference.toSimpleItems(resourceProvider)
        // The item picked on this screen comes back through onItemClicked.
        router.navigateTo(SimpleListScreen(title, simpleItems))
    }

    override fun onCommunicationTypeClicked(communicationType: CommunicationType) {
        state = state.copy(
                preCallDto = state.preCallDto.copy(communicationType = communicationType))
    }

    override fun onSubmitClicked() {
        // The form is captured once at tap time, so edits made while the chain runs do not change
        // what is submitted or dialled.
        val preCallDto = state.preCallDto
        // Each step starts only after the previous one completes, so a failed submission starts no
        // call and leaves the screen open. doOnTerminate clears the loading flag on both success
        // and error.
        onDemandInteractor.submitPreCallForm(preCallDto)
            .subscribeOnMain()
            .andThen(dialInteractor.startCall(preCallDto.toCallSetupDto()).subscribeOnMain())
            .andThen(Completable.fromCallable { router.exit() }.subscribeOnMain())
            .observeOnMain()
            .doOnSubscribe { updateSubmitButtonLoading(true) }
            .doOnTerminate { updateSubmitButtonLoading(false) }
            .subscribeBy(onError = ::handleSubmitError)
            .disposeOnCleared()
    }

    private fun handleSubmitError(throwable: Throwable) {
        when (throwable) {
            is CustomFormValidationError -> {
                // Null entries are skipped, and each error sets both the message and the value
                // carried in the error on its field, replacing what the user had entered.
                throwable.errorsList.filterNotNull().forEach { error ->
                    updateCustomFields(error.fieldId, error.error, error.value)
                }
            }
            else -> handleError(throwable)
        }
    }
}

package com.raltania.core.domain.validators

import androidx.annotation.StringRes
import com.raltania.core.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.custom.CheckBoxCustomField
import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.domain.dto.custom.CustomFieldError
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.ListMultipleCustomField
import com.raltania.core.domain.dto.custom.ListSingleCustomField
import com.raltania.core.domain.dto.custom.RadioButtonCustomField
import com.raltania.core.domain.errors.CustomFormValidationError

/**
 * Validator for validating custom forms.
 */
class CustomFormValidatorImpl(
    private val resourceProvider: ResourceProvider
) : CustomFormValidator {

    /**
     * Validates a custom form by checking that required fields are filled in correctly.
     *
     * @param customForm The custom form to validate.
     * @throws [CustomFormValidationError] if any required fields are not filled in correctly.
     */
    override fun validateCustomForm(customForm: CustomForm) {
        // Only required fields are checked, and a required field whose type validate does not
        // match always passes. Errors keep the order of customForm.fields.
        val formValidationErrors =
            customForm.fields
                .filter { it.required }
                .map {
                    CustomFieldError(
                        fieldId = it.fieldId,
                        error = validate(it),
                        value = it.value
                    )
                }
                .filter { it.error != null }

        if (formValidationErrors.isNotEmpty()) {
            // All failing fields are reported together in one error rather than stopping at the
            // first; a form with no failing required field never throws.
            throw CustomFormValidationError(formValidationErrors)
        }
    }

    /**
     * Validates a custom form field by checking its value and returning an error message if necessary.
     *
     * @param customField The custom form field to validate.
     * @return An error message if the field value is invalid, otherwise null.
     */
    private fun validate(customField: CustomField): String? =
        when (customField) {
            is CheckBoxCustomField -> {
                getErrorText(customField.value.isEmpty(), R.string.error_select_at_least_one_option)
            }

            is EditTextCustomField -> {
                getErrorText(customField.value.isEmpty(), R.string.error_form_should_be_not_empty)
            }

            is ListMultipleCustomField -> {
                getErrorText(customField.value.isEmpty(), R.string.error_select_at_least_one_option)
            }

            is ListSingleCustomField -> {
                // Single-choice fields fail only on a null value, while check box and multi-select
                // fields fail on an empty value.
                getErrorText(customField.value == null, R.string.error_select_one_option)
            }

            is RadioButtonCustomField -> {
                getErrorText(customField.value == null, R.string.error_select_one_option)
            }

            else -> null
        }

    /**
     * Returns an error text if the given validation fails, otherwise returns null.
     *
     * @param validation The validation result.
     * @param errorMessageRes The resource id of the error message text.
     * @return The error text if the validation fails, otherwise null.
     */
    private fun getErrorText(
        validation: Boolean,
        @StringRes errorMessageRes: Int
    ) = if (validation) resourceProvider.getString(errorMessageRes) else null
}

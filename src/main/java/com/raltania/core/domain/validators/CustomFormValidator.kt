package com.raltania.core.domain.validators

import com.raltania.core.domain.dto.custom.CustomForm

/**
 * Interface for validating custom forms.
 */
interface CustomFormValidator {

    /**
     * Validates a custom form by checking that required fields are filled in correctly.
     *
     * @param customForm The custom form to be validated.
     * @throws [CustomFormValidationError] if any of the required fields are not filled in or contain invalid values.
     */
    fun validateCustomForm(customForm: CustomForm)
}

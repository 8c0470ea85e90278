package com.raltania.core.domain.validators

import com.raltania.core.presentation.views.listeners.TextType

/**
 * The interface for validations text fields.
 */
interface TextValidator {

    /**
     * Validates text fields by their type.
     *
     * @param textFields A map of [TextType] to string value representing the text fields to validate.
     *                   Keys of the map represent the field type, while values represent the field value.
     * @throws [TextValidationError] if any validation error occurred.
     */
    fun validateTextFields(textFields: Map<TextType, String>)
}

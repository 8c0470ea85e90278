package com.raltania.core.domain.validators

import android.util.Patterns
import com.raltania.core.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.mappers.NumberMapper
import com.raltania.core.presentation.views.listeners.TextType
import java.util.Locale

/**
 * The implementation of the [TextValidator].
 */
class TextValidatorImpl(
    private val numberMapper: NumberMapper,
    private val resourceProvider: ResourceProvider,
    private val locale: Locale
) : TextValidator {

    /**
     * Validates text fields by their type.
     *
     * @param textFields A map of [TextType] to string value representing the text fields to validate.
     *                   Keys of the map represent the field type, while values represent the field value.
     * @throws [TextValidationError] if any validation error occurred.
     */
    override fun validateTextFields(textFields: Map<TextType, String>) {
        // Each entry is checked on its own and only failing ones are kept, keyed by their
        // TextType; the whole batch then fails in one error.
        val errors =
            textFields
                .mapNotNull { (textType, value) ->
                    val error = validate(textType, value)
                    if (error != null) {
                        textType to error
                    } else {
                        null
                    }
                }
                .toMap()

        if (errors.isNotEmpty()) {
            throw TextValidationError(errors)
        }
    }

    /**
     * Validates a text field based on its type.
     *
     * @param textType The type of the text field to validate.
     * @param value The value of the text field to validate.
     *
     * @return Returns an error message if the validation fails, `null` otherwise.
     */
    private fun validate(
        textType: TextType,
        value: String
    ): String? {
        // The title is resolved for every type, including ones that never fail, since the messages
        // below embed it.
        val textTypeString = resourceProvider.getString(textType.titleRes)
        // As an expression with no else branch, this when must list every TextType, so a new type
        // will not compile until it gets a rule here.
        return when (textType) {
            TextType.AMOUNT -> validateAmount(textTypeString, value)
            // Notes and vendors accept any value, including an empty one.
            TextType.NOTE -> null
            TextType.VENDOR -> null
            TextType.BODY -> validateNotEmpty(textTypeString, value)
            TextType.CATEGORY -> validateNotEmpty(textTypeString, value)
            TextType.DISTANCE -> validateNotEmpty(textTypeString, value)
            TextType.EMAIL -> validateEmail(textTypeString, value)
            // Blank names fail as required first; otherwise the untrimmed length must lie within
            // NAME_MIN_LENGTH..NAME_MAX_LENGTH.
            TextType.FIRST_NAME -> {
                validateTextMinMaxLength(
                    textTypeString,
                    value,
                    NAME_MIN_LENGTH,
                    NAME_MAX_LENGTH
                )
            }
            TextType.LAST_NAME -> validateTextMinMaxLength(
                textTypeString,
                value,
                NAME_MIN_LENGTH,
                NAME_MAX_LENGTH
            )
            // Passwords have only a lower bound; a blank one fails as required, and any other
            // value of at least 8 characters passes.
            TextType.PASSWORD -> validateTextMinLength(
                textTypeString,
                value,
                PASSWORD_MIN_LENGTH
            )
            TextType.SUBJECT -> validateNotEmpty(textTypeString, value)
            TextType.TRAVEL_TIME -> validateNotEmpty(textTypeString, value)
        }
    }

    /**
     * Validates an amount string.
     *
     * @param amount The amount string to validate.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateAmount(
        title: String,
        amount: String
    ): String? =
        validateTextMaxLength(
            title,
            amount,
            AMOUNT_MAX_LENGTH,
            errorMessage =
            resourceProvider.getString(
                R.string.error_amount_max_length,
                AMOUNT_MAX_LENGTH
            )
        )
            ?: if (numberMapper.mapToBigDecimal(amount) == null) {
                // Reached only when the raw text is non-blank and at most 16 characters,
                // separators included: "1,234,567,890.12" is exactly 16 and still goes on to
                // parsing.
                resourceProvider.getString(
                    R.string.error_invalid_value_format,
                    title.lowercase(locale)
                )
            } else {
                null
            }

    /**
     * Validates an email address string.
     *
     * @param email The email address string to validate.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateEmail(
        title: String,
        email: String
    ) = validateNotEmpty(title, email)
        ?: if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // matches() needs the whole string to fit the pattern, so surrounding spaces make an
            // otherwise valid address fail.
            resourceProvider.getString(R.string.error_invalid_value_format, title.lowercase(locale))
        } else {
            null
        }

    /**
     * Validates the maximum length of a text string.
     *
     * @param textTypeString The type of the text field being validated (e.g. "Name" or "Description").
     * @param text The text string to validate.
     * @param maxLength The maximum allowed length of the text.
     * @param errorMessage An optional custom error message to use if validation fails.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateTextMaxLength(
        textTypeString: String,
        text: String,
        maxLength: Int,
        errorMessage: String? = null
    ): String? {
        // Blank input returns the required message first, so empty text never gets the length
        // message.
        validateNotEmpty(textTypeString, text)?.let { return it }

        return if (text.length > maxLength) {
            // A caller-supplied message replaces the default max-length one.
            errorMessage
                ?: resourceProvider.getString(
                    R.string.error_value_max_length,
                    textTypeString,
                    maxLength
                )
        } else {
            null
        }
    }

    /**
     * Validates the minimum length of a text string.
     *
     * @param textTypeString The type of the text field being validated (e.g. "Name" or "Description").
     * @param text The text string to validate.
     * @param minLength The minimum allowed length of the text.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateTextMinLength(
        textTypeString: String,
        text: String,
        minLength: Int
    ): String? =
        validateNotEmpty(textTypeString, text)
            ?: if (text.length < minLength) {
                resourceProvider.getString(
                    R.string.error_value_min_length,
                    textTypeString,
                    minLength
                )
            } else {
                null
            }

    /**
     * Validates the minimum and maximum length of a text string.
     *
     * @param field The type of the text field being validated (e.g. "Name" or "Description").
     * @param text The text string to validate.
     * @param minLength The minimum allowed length of the text.
     * @param maxLength The maximum allowed length of the text.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateTextMinMaxLength(
        field: String,
        text: String,
        minLength: Int,
        maxLength: Int
    ): String? =
        validateNotEmpty(field, text)
            ?: if (text.length in minLength..maxLength) {
                // Both bounds are inclusive: with 1 and 35, a 35-character name passes and 36
                // fails.
                null
            } else {
                resourceProvider.getString(
                    R.string.error_value_min_max_length,
                    field,
                    minLength,
                    maxLength
                )
            }

    /**
     * Validates that a string is not empty.
     *
     * @param title The type of the text field being validated (e.g. "Name" or "Description").
     * @param value The string to validate.
     * @return An error message if validation fails, null otherwise.
     */
    private fun validateNotEmpty(
        title: String,
        value: String
    ): String? =
        if (value.isBlank()) {
            // isBlank treats whitespace-only input as missing.
            resourceProvider.getString(R.string.error_value_required, title)
        } else {
            null
        }

    /**
     * The companion object containing constant values used for text field validation.
     */
    private companion object {
        /**
         * The maximum length of an amount as a string.
         */
        const val AMOUNT_MAX_LENGTH = 16

        /**
         * The minimum length of a name as a string.
         */
        const val NAME_MIN_LENGTH = 1

        /**
         * The maximum length of a name as a string.
         */
        const val NAME_MAX_LENGTH = 35

        /**
         * The minimum length of a password as a string.
         */
        const val PASSWORD_MIN_LENGTH = 8
    }
}

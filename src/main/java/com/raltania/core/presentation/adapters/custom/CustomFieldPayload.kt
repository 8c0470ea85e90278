/*
 * Payload markers that tell field delegates to refresh only the error or only the value.
 */
package com.raltania.core.presentation.adapters.custom

enum class CustomFieldPayload {
    ERROR, VALUE
}

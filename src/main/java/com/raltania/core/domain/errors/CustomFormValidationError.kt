/*
 * Throwable listing per-field validation errors, whose entries may be null.
 */
package com.raltania.core.domain.errors

import com.raltania.core.domain.dto.custom.CustomFieldError

class CustomFormValidationError(
    val errorsList: List<CustomFieldError?>
) : Throwable()

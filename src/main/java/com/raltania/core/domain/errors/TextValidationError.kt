/*
 * Throwable mapping each TextType to its validation message.
 */
package com.raltania.core.domain.errors

import com.raltania.core.presentation.views.listeners.TextType

class TextValidationError(
    val errorsMap: Map<TextType, String>
) : Throwable()

/*
 * Throwable holding a message and optional messages, without a Throwable message.
 */
package com.raltania.core.domain.errors

class ForbiddenError(
    val errorMessage: String,
    val errors: List<String>?
) : Throwable()

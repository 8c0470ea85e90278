/*
 * Throwable carrying its text in errorMessage; the inherited message stays null.
 */
package com.raltania.core.data.errors

class UnauthorizedException(
    val errorMessage: String
) : Throwable()

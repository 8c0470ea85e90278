/*
 * Domain error carrying an optional numeric code, a message that also becomes the Throwable
 * message, and an optional list of messages.
 */
package com.raltania.core.domain.errors

class BusinessLogicError(
    errorCode: Int? = null,
    val errorMessage: String,
    val errors: List<String>?
) : Throwable(errorMessage) {

    companion object {

        private const val AUTH_ERROR = "Invalid username or password"

        fun createAuthError() =
            BusinessLogicError(null, AUTH_ERROR, listOf(AUTH_ERROR))

    }

    /**
     * Computed once from the constructor argument, which is not stored: true only for code 500,
     * false for null or any other code.
     */
    val isInternalServerError = errorCode?.equals(500) ?: false

}

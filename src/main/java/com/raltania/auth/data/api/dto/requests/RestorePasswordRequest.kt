/*
 * Request body carrying the email to restore a password for.
 */
package com.raltania.auth.data.api.dto.requests

class RestorePasswordRequest(
    private val email: String
)

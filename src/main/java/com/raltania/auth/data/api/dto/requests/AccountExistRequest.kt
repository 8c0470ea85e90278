package com.raltania.auth.data.api.dto.requests

/**
 * Request body for the account existence check, the bare credentials.
 */
class AccountExistRequest(
    private val email: String,
    private val password: String
)

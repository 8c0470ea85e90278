/*
 * Request body naming the app instance to sign out.
 */
package com.raltania.auth.data.api.dto.requests

class LogoutRequest(
    private val appInstanceId: String
)

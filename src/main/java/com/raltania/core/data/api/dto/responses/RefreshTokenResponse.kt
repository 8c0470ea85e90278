/*
 * New access and refresh tokens; RefreshTokenInterceptor stores them only when both are non-null.
 */
package com.raltania.core.data.api.dto.responses

class RefreshTokenResponse {
    val refreshToken: String? = null
    val token: String? = null
}

package com.raltania.core.data.api.mappers

import com.raltania.core.R
import com.raltania.core.data.api.dto.entities.ErrorEntity
import com.raltania.core.data.errors.UnauthorizedException
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.domain.errors.ForbiddenError
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException

/**
 * Class for mapping errors to friendly messages, using mapping constants
 *
 * @param gson - for parsing http error responses
 * @param resourceProvider - for gettings strings from the resources file, by res id
 */
class ErrorNetworkMapper(
        private val gson: Gson,
        private val resourceProvider: ResourceProvider
) {
    /**
     * Maps throwable to readable message
     *
     * @param throwable - thrown [Throwable]
     *
     * @return [Throwable] with readable message and sometimes unmapped json errors.
     */
    fun mapError(throwable: Throwable): Throwable =
            if (throwable is HttpException) {
                // Only an HttpException carries a status code and an error body. Every other
                // throwable gets the generic default message and no error list.
                mapHttpException(throwable)
            } else {
                BusinessLogicError(
                        errorMessage = resourceProvider.getString(R.string.error_message_default),
                        errors = null
                )
            }

    // Maps http exception with status and error codes
    private fun mapHttpException(httpException: HttpException): Throwable =
            when (val code = httpException.code()) {
                // 400 and 500 share handling. The first error string from the server becomes the
                // message, with the default text used when the body is absent or lists no errors.
                BAD_REQUEST_CODE,  INTERNAL_SERVER_ERROR_CODE -> {
                    // Overload resolution by argument type selects the private
                    // mapError(HttpException), not the public mapError(Throwable).
                    val errorEntity = mapError(httpException)
                    BusinessLogicError(
                            errorCode = code,
                            errorMessage = errorEntity?.errors?.firstOrNull()
                                    ?: resourceProvider.getString(R.string.error_message_default),
                            errors = errorEntity?.errors
                    )
                }
                // The body is never read for 401. The message is always the local unauthorized
                // string, and an UnauthorizedException is returned instead of a domain error.
                UNAUTHORIZED_CODE -> {
                    UnauthorizedException(
                            errorMessage = resourceProvider.getString(R.string.error_message_unauthorized)
                    )
                }
                // Same as 400/500, but the fallback is the forbidden text and no statusCode is
                // passed.
                FORBIDDEN_CODE -> {
                    val errorEntity = mapError(httpException)
                    ForbiddenError(
                            errorMessage = errorEntity?.errors?.firstOrNull()
                                    ?: resourceProvider.getString(R.string.error_message_forbidden),
                            errors = errorEntity?.errors
                    )
                }
                else -> BusinessLogicError(
                        errorCode = code,
                        errorMessage = resourceProvider.getString(R.string.error_message_default),
                        errors = null
                )
            }

    /**
     * Returns null when there is no response, no error body, or an error body that is not valid
     * JSON, so the caller falls back to the default message.
     */
    private fun mapError(httpException: HttpException): ErrorEntity? =
            httpException
                    .response()
                    ?.errorBody()
                    ?.charStream()
                    ?.let {
                        // The error body stream can be consumed once, so each branch calls this at
                        // most once.
                        try {
                            gson.fromJson(
                                    it,
                                    ErrorEntity::class.java
                            )
                        } catch (e: JsonParseException) {
                            null
                        }
                    }

    /**
     * Any code not listed here, for example 404, falls to the else branch with the default message
     * and no errors.
     */
    companion object {
        const val BAD_REQUEST_CODE = 400
        const val UNAUTHORIZED_CODE = 401
        const val INTERNAL_SERVER_ERROR_CODE = 500
        const val FORBIDDEN_CODE = 403
    }
}

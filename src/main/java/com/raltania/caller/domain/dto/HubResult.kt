/*
 * Holds a success flag and an optional error message as one result.
 */
package com.raltania.caller.domain.dto

class HubResult(
    val success: Boolean,
    val error: String?
)

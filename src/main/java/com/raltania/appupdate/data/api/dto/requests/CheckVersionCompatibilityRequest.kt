/*
 * Body of the compatibility check; system defaults to 2 when omitted.
 */
package com.raltania.appupdate.data.api.dto.requests

class CheckVersionCompatibilityRequest(
    private val appType: Int,
    private val system: Int = 2,
    private val version: String
)

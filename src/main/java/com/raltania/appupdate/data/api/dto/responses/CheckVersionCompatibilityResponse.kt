/*
 * Compatibility check response; compatibility stays null unless filled, and only this class can
 * assign it.
 */
package com.raltania.appupdate.data.api.dto.responses

class CheckVersionCompatibilityResponse {
    var compatibility: Int? = null
        private set
}

/*
 * API distance settings, and each val stays null unless set reflectively.
 */
package com.raltania.core.data.api.dto.responses

class DistanceSettingsResponse {
    val id: Long? = null
    val code: String? = null
    val name: String? = null
}

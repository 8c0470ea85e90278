/*
 * Response carrying the list of quick-dial settings, null when absent.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.QuickDialEntity

class QuickDialsResponse {
    val settings: List<QuickDialEntity>? = null
}

/*
 * Response carrying a list of image placeholder entities, null when absent.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.ImagePlaceholderEntity

class ImagePlaceholdersResponse {
    val placeholders: List<ImagePlaceholderEntity>? = null
}

/*
 * A serializable record of one placeholder image: its type, optional URL, width, height and
 * company account id.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class ImagePlaceholder(
    val placeholderType: ImagePlaceholderType,
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val companyAccountId: Long
) : Serializable

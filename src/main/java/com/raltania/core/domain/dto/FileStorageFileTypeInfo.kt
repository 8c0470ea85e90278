/*
 * A serializable holder that pairs one file type with its base URL, extension, URL pattern and an
 * optional list of sizes.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class FileStorageFileTypeInfo(
    val fileStorageFileType: FileStorageFileType,
    val baseUrl: String,
    val extension: String,
    val urlPattern: String,
    val sizes: List<Int>?
) : Serializable
